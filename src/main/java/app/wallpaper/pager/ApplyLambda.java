package app.wallpaper.pager;

import com.Huawei.Honor.View20.Stock.Wallpapers.wallpaperfullscreen.ViewFullScreenWallpaper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs applyWallpaper on the viewer reached through the owning ApplyCallback; takes no arguments.
 */
public final class ApplyLambda extends Lambda implements Function0<Unit> {
    public final ApplyCallback this$0;

    @Override
    public final Unit invoke() {
        ViewFullScreenWallpaper.applyWallpaper(this.this$0.this$0.viewer);
        return Unit.INSTANCE;
    }

    public ApplyLambda(ApplyCallback var1) {
        super(0);
        this.this$0 = var1;
    }
}
