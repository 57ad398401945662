// Stand-in for AndroidViewAnimations: the effects.
package com.daimajia.a.a;

public enum b_2 {
    FadeIn
}
