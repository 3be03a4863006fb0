package cmlibrary.anim;

import android.animation.ValueAnimator;

import com.hitomi.cmlibrary.CircleMenu;

/**
 * Stores the second animated fraction and redraws the menu with it.
 */

public class CircleMenuRotateUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CircleMenu menu;

    public CircleMenuRotateUpdater(CircleMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Writes j and leaves i from the other updaters intact. j = 0.25 with e = 200 gives v =
        // 50.
        menu.j = animation.getAnimatedFraction();
        menu.v = (int)(menu.j *  menu.e);
        menu.invalidate();
    }
}
