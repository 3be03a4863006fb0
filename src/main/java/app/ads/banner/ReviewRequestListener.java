/*
 * Handles the result of a Play in-app review request. On success it launches the review flow on
 * the stored activity with the returned ReviewInfo, then attaches a no-op completion listener and
 * a failure toast. On failure it shows a short toast with the request's exception.
 */
package app.ads.banner;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {

    public final ReviewManager manager;
    public final Activity activity;

    public ReviewRequestListener(ReviewManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            // getResult is read only on the successful path, and getException is read only on the
            // unsuccessful one.
            final Object result = request.getResult();
            ReviewInfo reviewInfo = (ReviewInfo) result;

            ReviewManager reviewManager = this.manager;
            final Activity activity = this.activity;

            // Throws NullPointerException before the launch if no manager was supplied.
            Objects.requireNonNull(reviewManager);

            final Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);

            ReviewCompleteListener completeListener = ReviewCompleteListener.instance;
            // Both listeners run on the main thread, where toasts and the activity can be used.
            Executor executor = TaskExecutors.MAIN_THREAD;
            flow.addOnCompleteListener(executor, completeListener);
            flow.addOnFailureListener(executor, new ReviewFailureListener(this));
        }
        else {
            final Activity context = this.activity;
            final String msg = "In-app review request failed, reason=" + request.getException();

            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
