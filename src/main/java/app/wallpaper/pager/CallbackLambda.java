/*
 * Wraps a no-argument Kotlin function as a Function0 returning Unit; invoke runs the wrapped
 * callback and discards its result.
 */
package app.wallpaper.pager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackLambda extends Lambda<Unit> implements Function0<Unit> {
    public final Function0 callback;

    @Override
    public final Unit invoke() {
        this.callback.invoke();
        return Unit.INSTANCE;
    }

    public CallbackLambda(Function0 var1) {
        super(0);
        this.callback = var1;
    }
}
