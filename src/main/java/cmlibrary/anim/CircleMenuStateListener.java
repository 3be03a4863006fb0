package cmlibrary.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.hitomi.cmlibrary.CircleMenu;

import java.util.Objects;

/**
 * Sets the menu state to 16 when the animation ends.
 */

public class CircleMenuStateListener extends AnimatorListenerAdapter {
    public final CircleMenu menu;

    public CircleMenuStateListener(CircleMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cancelling the animator also calls onAnimationEnd, so status becomes 16 on cancel too.
        menu.status = 16;
        Objects.requireNonNull(menu);
    }

}
