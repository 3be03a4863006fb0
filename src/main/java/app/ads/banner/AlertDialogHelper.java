/*
 * Shows a warning dialog with a title, a message and one OK button. The constructor fixes
 * positiveAction to the shared DismissAction, so pressing OK just closes the dialog.
 */
package app.ads.banner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlertDialogHelper {
    public final Context context;
    public final Function2<DialogInterface, Integer, Unit> positiveAction;

    public AlertDialogHelper(Context context) {
        this.context = context;

        positiveAction = DismissAction.instance;
    }

    public final void showAlert(String dialogTitle, String dialogMessage) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(dialogTitle);
        alertDialog.setMessage(dialogMessage);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

        Object action = positiveAction;
        // positiveAction is final and set to a non-null instance in the constructor, so the first
        // branch always runs and wraps it in a PositiveClickListener.
        alertDialog.setPositiveButton("OK",  action != null ? (android.content.DialogInterface.OnClickListener) (new PositiveClickListener(positiveAction)) : (android.content.DialogInterface.OnClickListener) action);

        // Back presses and outside taps are ignored, so OK is the only way out.
        alertDialog.setCancelable(false);

        final AlertDialog alertDialogBox = alertDialog.create();
        alertDialogBox.show();
    }
}
