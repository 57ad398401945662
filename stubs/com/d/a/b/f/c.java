// Stand-in for Universal Image Loader.
package com.d.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

/** Load listener, called on the main thread: started, failed, done. */
public class c {

    public void a(String uri) {
    }

    public void a(com.d.a.b.a.b_2 failReason) {
    }

    public void a(View view, Bitmap bitmap) {
    }
}
