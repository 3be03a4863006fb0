/*
 * Per-frame listener that grows a CircleMenu open and requests a redraw.
 */
package cmlibrary.anim;

import android.animation.ValueAnimator;

import com.hitomi.cmlibrary.CircleMenu;

/**
 * Stores the animated fraction, scales the menu with it and redraws.
 */

public class CircleMenuOpenUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CircleMenu menu;

    public CircleMenuOpenUpdater(CircleMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        menu.i = animation.getAnimatedFraction();
        // h and v both scale linearly with i. Example: d_5=100 and e=255 at fraction 0.5 give h=50
        // and v=127.
        menu.h = menu.d_5 * menu.i;
        menu.v =  (int)(menu.i * menu.e);
        menu.invalidate();
    }
}
