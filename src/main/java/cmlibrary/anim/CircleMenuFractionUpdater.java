/*
 * Copies each frame's animated fraction into the menu's i field. It never calls invalidate, so
 * this listener alone triggers no redraw.
 */
package cmlibrary.anim;

import android.animation.ValueAnimator;

import com.hitomi.cmlibrary.CircleMenu;

/**
 * Only stores the animated fraction on the menu.
 */

public class CircleMenuFractionUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CircleMenu menu;

    public CircleMenuFractionUpdater(CircleMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        menu.i = animation.getAnimatedFraction();
    }
}
