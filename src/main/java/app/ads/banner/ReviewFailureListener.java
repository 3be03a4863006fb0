/*
 * Reports a failed in-app review flow by showing a short toast on the owning
 * ReviewRequestListener's activity, with the exception's text appended to the message.
 */
package app.ads.banner;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public final class ReviewFailureListener implements OnFailureListener {

    public final ReviewRequestListener owner;

    public ReviewFailureListener(ReviewRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception exception) {
        Activity context = owner.activity;
        String msg = "In-app review request failed, reason=" + exception;

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
