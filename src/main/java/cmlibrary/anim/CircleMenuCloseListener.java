package cmlibrary.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.hitomi.cmlibrary.CircleMenu;

import java.util.Objects;

/**
 * Sets the menu state to 2 when the animation ends.
 */

public class CircleMenuCloseListener extends AnimatorListenerAdapter {
    public final CircleMenu menu;

    public CircleMenuCloseListener(CircleMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cancelling the animator also calls onAnimationEnd, so status becomes 2 on cancel too.
        menu.status = 2;
        Objects.requireNonNull(menu);
    }
}
