package app.wallpaper.pager;

import com.Huawei.Honor.View20.Stock.Wallpapers.wallpaperfullscreen.ViewFullScreenWallpaper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs shareWallpaper on the viewer reached through the owning ShareCallback; takes no arguments.
 */
public final class ShareLambda extends Lambda implements Function0<Unit> {
    public final ShareCallback this$0;

    @Override
    public final Unit invoke() {
        ViewFullScreenWallpaper.shareWallpaper(this.this$0.this$0.viewer);
        return Unit.INSTANCE;
    }

    public ShareLambda(ShareCallback var1) {
        super(0);
        this.this$0 = var1;
    }
}
