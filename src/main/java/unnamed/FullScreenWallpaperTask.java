/*
 * Runs a wallpaper ad action as a Runnable, where an integer code picks which steps run on the
 * wallpaper reached through a ShowAdTask holder.
 */
package unnamed;

import com.Huawei.Honor.View20.Stock.Wallpapers.wallpaperfullscreen.ViewFullScreenWallpaper;

public final class FullScreenWallpaperTask implements Runnable {

    public final int kind;

    /**
     * Must be a ShowAdTask, because both cases cast it and would fail otherwise.
     */
    public final Object holder;

    @Override
    public final void run() {
        // kind 0 only shows the ad; kind 1 also clears the scheduled flag afterwards
        switch (this.kind) {
            case 0:
                ((ViewFullScreenWallpaper.ShowAdTask) holder).wallpaper.showAd();
                return;
            case 1:
                ((ViewFullScreenWallpaper.ShowAdTask) holder).wallpaper.showAd();
                ((ViewFullScreenWallpaper.ShowAdTask) holder).wallpaper.adScheduled = false;
                return;
            // For kinds other than 0 or 1, throw null raises a NullPointerException.
            default:
                throw null;
        }
    }

    public FullScreenWallpaperTask(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }
}
