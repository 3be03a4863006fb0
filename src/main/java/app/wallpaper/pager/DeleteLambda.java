package app.wallpaper.pager;

import com.Huawei.Honor.View20.Stock.Wallpapers.wallpaperfullscreen.ViewFullScreenWallpaper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs deleteWallpaper on the viewer reached through the owning DeleteCallback; takes no
 * arguments.
 */
public final class DeleteLambda extends Lambda implements Function0<Unit> {
    public final DeleteCallback this$0;

    @Override
    public final Unit invoke() {
        ViewFullScreenWallpaper.deleteWallpaper(this.this$0.this$0.viewer);
        return Unit.INSTANCE;
    }

    public DeleteLambda(DeleteCallback var1) {
        super(0);
        this.this$0 = var1;
    }
}
