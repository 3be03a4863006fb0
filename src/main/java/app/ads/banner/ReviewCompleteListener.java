package app.ads.banner;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Shared listener that ignores completion of the review flow.
 */
public final class ReviewCompleteListener<ResultT> implements OnCompleteListener<Void> {

    public static final ReviewCompleteListener instance = new ReviewCompleteListener<>();

    @Override
    public final void onComplete(Task<Void> task) {
        // Nothing to do once the review flow has finished
    }
}
