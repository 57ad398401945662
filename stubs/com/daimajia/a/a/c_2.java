// Stand-in for AndroidViewAnimations' YoYo: plays an effect on a view.
package com.daimajia.a.a;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class c_2 {

    public static a_2 a(b_2 effect) {
        return new a_2();
    }

    public static class a_2 {
        /** Duration in ms. */
        public long c = 1000L;

        /** Plays the effect on the view. */
        public void a(View view) {
            Animation animation = new AlphaAnimation(0f, 1f); // b_2.FadeIn, the only effect
            animation.setDuration(c);
            view.startAnimation(animation);
        }
    }
}
