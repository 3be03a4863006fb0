// Stand-in for the circle menu widget com.hitomi.cmlibrary.CircleMenu, which no registry here
// serves: a main button in the middle of the view that opens a ring of option buttons, animated by
// the app's listeners in cmlibrary.anim. Field names are the ones the app reads and writes.
package com.hitomi.cmlibrary;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.options.listener.OptionListener;

import cmlibrary.anim.CircleMenuCloseListener;
import cmlibrary.anim.CircleMenuEndListener;
import cmlibrary.anim.CircleMenuFadeUpdater;
import cmlibrary.anim.CircleMenuFractionUpdater;
import cmlibrary.anim.CircleMenuOpenUpdater;
import cmlibrary.anim.CircleMenuRotateUpdater;
import cmlibrary.anim.CircleMenuStateListener;

import java.util.ArrayList;
import java.util.List;

public class CircleMenu extends View {
    /** State: 1 opening, 2 opened, 8 closing after a pick, 16 closed, 32 cancelling. */
    public int status = 16;
    /** Animated fraction and second fraction. */
    public float i;
    public float j;
    /** Radius of the option buttons. */
    public float h;
    /** Part size (main button radius), icon size and current icon size. */
    public int d_5;
    public int e;
    public int v;
    /** Main button colour, its icon when closed and when open. */
    public int l;
    public Drawable m;
    public Drawable n;
    /** Centre. */
    public int r;
    public int s;
    public OptionListener optionListener;

    private final List<Integer> colors = new ArrayList<>();
    private final List<Drawable> icons = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Animator animator;

    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds an option button with its colour and icon.
     */
    public void addSubMenu(int color, int iconRes) {
        colors.add(color);
        icons.add(getResources().getDrawable(iconRes));
        invalidate();
    }

    /**
     * Shrinks the option buttons to nothing, then the menu is closed.
     */
    public void closeMenu() {
        ValueAnimator shrink = ValueAnimator.ofFloat(0f, 1f);
        shrink.addUpdateListener(new CircleMenuOpenUpdater(this));
        shrink.addListener(new CircleMenuStateListener(this));
        run(shrink, true);
    }

    @Override
    protected void onSizeChanged(int w, int hh, int oldw, int oldh) {
        d_5 = Math.min(w, hh) / 10;
        e = d_5;
        r = w / 2;
        s = hh / 2;
        if (m != null && n != null) {
            m.setBounds(r - e / 2, s - e / 2, r + e / 2, s + e / 2);
            n.setBounds(m.getBounds());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (status != 16) {
            for (int k = 0; k < colors.size(); k++) {
                float cx = buttonX(k);
                float cy = buttonY(k);
                paint.setColor(colors.get(k));
                // After a pick the ring collapses as the first fraction grows.
                canvas.drawCircle(cx, cy, status == 8 ? h * (1 - i) : h, paint);
                if (status != 8) {
                    icons.get(k).setBounds((int) cx - v / 2, (int) cy - v / 2, (int) cx + v / 2, (int) cy + v / 2);
                    icons.get(k).draw(canvas);
                }
            }
        }
        paint.setColor(l);
        canvas.drawCircle(r, s, d_5, paint);
        if (m == null || n == null) {
            return;
        }
        if (status == 8 && e > 0) {
            // The closed icon turns and grows back with the second fraction.
            canvas.save();
            canvas.rotate(360 * j, r, s);
            canvas.scale(v / (float) e, v / (float) e, r, s);
            m.draw(canvas);
            canvas.restore();
        } else {
            (status == 16 ? m : n).draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int hit = hit(event.getX(), event.getY());
        if (hit == -2) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && (animator == null || !animator.isRunning())) {
            if (hit >= 0) {
                pick(hit);
            } else if (status == 16) {
                open();
            } else if (status == 2) {
                status = 32;
                closeMenu();
            }
        }
        return true;
    }

    /** -1 for the main button, the index of an option button while open, else -2. */
    private int hit(float px, float py) {
        if (Math.hypot(px - r, py - s) <= d_5) {
            return -1;
        }
        for (int k = 0; status == 2 && k < colors.size(); k++) {
            if (Math.hypot(px - buttonX(k), py - buttonY(k)) <= d_5) {
                return k;
            }
        }
        return -2;
    }

    private float buttonX(int k) {
        return r + 3 * d_5 * (float) Math.cos(angle(k));
    }

    private float buttonY(int k) {
        return s + 3 * d_5 * (float) Math.sin(angle(k));
    }

    /** Buttons sit evenly round the ring, the first one on top. */
    private double angle(int k) {
        return Math.toRadians(-90 + 360.0 * k / colors.size());
    }

    private void open() {
        status = 1;
        ValueAnimator grow = ValueAnimator.ofFloat(0f, 1f);
        grow.addUpdateListener(new CircleMenuOpenUpdater(this));
        grow.addListener(new CircleMenuCloseListener(this));
        run(grow, false);
    }

    private void pick(int k) {
        optionListener.setWallpaper(k);
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.addUpdateListener(new CircleMenuFadeUpdater(this));
        fade.addListener(new CircleMenuEndListener(this));
        ValueAnimator collapse = ValueAnimator.ofFloat(0f, 1f);
        collapse.addUpdateListener(new CircleMenuFractionUpdater(this));
        ValueAnimator rotate = ValueAnimator.ofFloat(0f, 1f);
        rotate.addUpdateListener(new CircleMenuRotateUpdater(this));
        AnimatorSet close = new AnimatorSet();
        close.play(collapse).with(rotate).after(fade);
        close.addListener(new CircleMenuStateListener(this));
        run(close, false);
    }

    private void run(Animator next, boolean reverse) {
        if (animator != null) {
            animator.cancel();
        }
        animator = next;
        next.setDuration(300);
        if (reverse) {
            ((ValueAnimator) next).reverse();
        } else {
            next.start();
        }
    }
}
