/*
 * Shows a blocking loading dialog with a message and closes it later. show builds a fresh Dialog
 * from the activity_dialog_view layout and keeps it in the dialog field, and dismiss closes
 * whichever dialog that field holds.
 */
package app.ads.banner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;

public final class LoadingDialog {

    public final Context context;
    /**
     * Holds only the dialog from the latest show call; it is null before the first show and after
     * dismiss.
     */
    public Dialog dialog;

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the field makes a repeated dismiss do nothing.
            dialog = null;
        }
    }

    public LoadingDialog(Context context) {
        super();

        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    public void show(String loadingMsg) {
        dialog = new Dialog(context);

        if (dialog != null) {
            dialog.setContentView(R.layout.activity_dialog_view);
        }

        Dialog current;
        if (dialog != null) {
            current = dialog;
            Window window = current.getWindow();
            if (window != null) {
                // Colour 0 is fully transparent, so only the layout's own drawing is visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        TextView tip = null;
        if (dialog != null) {
            current = dialog;
            // This lookup works only after setContentView, and the layout must contain tvTip for
            // the message to appear.
            View tipView = current.findViewById(R.id.tvTip);

            tip = (TextView) tipView;
        }
        if (tip != null) {
            tip.setText(loadingMsg);
        }

        current = dialog;
        if (current != null) {
            current.show();
        }

        current = dialog;
        if (current != null) {
            current.setCanceledOnTouchOutside(false);
        }

        current = dialog;
        if (current != null) {
            // With both cancel routes disabled, only dismiss closes the dialog.
            current.setCancelable(false);
        }
    }
}
