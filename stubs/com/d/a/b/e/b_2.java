// Stand-in for Universal Image Loader.
package com.d.a.b.e;

import android.widget.ImageView;

/** The view an image is loaded into. */
public class b_2 {

    public final ImageView a;

    public b_2(ImageView view) {
        a = view;
    }
}
