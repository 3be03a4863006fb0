/*
 * Animator listener that records the end of an animation on a CircleMenu's status field.
 */
package cmlibrary.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.hitomi.cmlibrary.CircleMenu;

/**
 * Sets the menu state to 8 when the animation ends.
 */

public class CircleMenuEndListener extends AnimatorListenerAdapter {
    public final CircleMenu menu;

    public CircleMenuEndListener(CircleMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs on cancel, because cancelling an animator calls onAnimationEnd.
        menu.status = 8;
    }
}
