package app.ads.banner;

import a.d.b.d.a.i.n;
import a.d.b.d.a.i.r;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * On a successful review request, opens the review flow; otherwise shows the failure reason in a
 * short toast.
 */
public final class ReviewRequestListener<ResultT> implements OnCompleteListener<ReviewInfo> {

    public final a.d.b.d.a.g.c_2 manager;
    public final Activity activity;

    public ReviewRequestListener(a.d.b.d.a.g.c_2 manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(r<ReviewInfo> request) {
        if (request.h()) {
            final Object result = request.g();
            ReviewInfo reviewInfo = (ReviewInfo) result;

            a.d.b.d.a.g.c_2 reviewManager = this.manager;
            final Activity activity = this.activity;

            Objects.requireNonNull(reviewManager);

            // Launch the review flow through the Play Core dialog wrapper activity
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.a());
            // Passes the current system UI visibility so the wrapper activity can match the
            // caller's window.
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            n completionSource = new n<>();
            // The wrapper activity reports back through this receiver, which completes
            // completionSource.
            intent.putExtra("result_receiver", new a.d.b.d.a.g.b(reviewManager.b, completionSource));
            activity.startActivity(intent);

            final r flow = completionSource.a;

            ReviewCompleteListener completeListener = ReviewCompleteListener.instance;
            Executor executor = a.d.b.d.a.i.e_2.a;
            // Listeners are registered on the flow's task only after the activity has been
            // started.
            flow.b.a(new a.d.b.d.a.i.g_2<>(executor, completeListener));

            flow.e();
            flow.b(executor, new ReviewFailureListener(this));
        }
        else {
            final Activity context = this.activity;
            final String msg = "In-app review request failed, reason=" + request.f();

            Toast.makeText(context, msg, 0).show();
        }
    }
}
