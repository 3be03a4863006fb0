/*
 * Per-frame listener that fades a CircleMenu and requests a redraw.
 */
package cmlibrary.anim;

import android.animation.ValueAnimator;

import com.hitomi.cmlibrary.CircleMenu;

/**
 * Fades the menu out over the first half of the animation.
 */

public class CircleMenuFadeUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CircleMenu menu;

    public CircleMenuFadeUpdater(CircleMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        menu.i = animation.getAnimatedFraction();
        // Doubling and clamping make v reach 0 at fraction 0.5 and stay there. Example: e=255 at
        // fraction 0.25 gives v=127.
        float fraction_real = 2 *  menu.i >= 1 ? 1 : 2 *  menu.i;
        menu.v = (int)((1 - fraction_real) *  menu.e);
        menu.invalidate();
    }
}
