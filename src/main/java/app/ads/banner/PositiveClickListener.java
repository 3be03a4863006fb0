/*
 * Adapts a two-argument Kotlin function to a dialog OnClickListener, passing the dialog and the
 * clicked button index straight through.
 */
package app.ads.banner;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;

public final class PositiveClickListener implements DialogInterface.OnClickListener {

    public final Function2 callback;

    public PositiveClickListener(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        callback.invoke(dialogInterface, which);
    }
}
