package app.ads.banner;

import a.d.b.d.a.i.r;

import com.google.android.play.core.tasks.OnCompleteListener;

/**
 * Shared listener that ignores completion of the review flow.
 */
public final class ReviewCompleteListener<ResultT> implements OnCompleteListener<Void> {

    public static final ReviewCompleteListener instance = new ReviewCompleteListener<>();

    @Override
    public final void onComplete(r<Void> task) {
        // Nothing to do once the review flow has finished
    }
}
