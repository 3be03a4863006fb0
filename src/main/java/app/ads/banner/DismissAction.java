/*
 * Singleton two-argument Kotlin function that dismisses the dialog it is given; AlertDialogHelper
 * uses it as its OK action.
 */
package app.ads.banner;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {
    public static final DismissAction instance;

    static {
        DismissAction dismiss = new DismissAction();
        instance = dismiss;
    }

    public DismissAction() {
        // The arity passed to Lambda matches Function2's two parameters.
        super(2);
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface, Integer which) {
        // which is ignored, so any button routed here simply closes the dialog.
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
