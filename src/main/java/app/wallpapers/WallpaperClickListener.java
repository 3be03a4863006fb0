/*
 * Opens ViewFullScreenWallpaper for a tapped thumbnail, putting the position captured at bind time
 * into the int extra "wallpaperPosition" and starting the activity from the adapter's context.
 */
package app.wallpapers;

import android.content.Intent;
import android.view.View;

import com.Huawei.Honor.View20.Stock.Wallpapers.wallpaperfullscreen.ViewFullScreenWallpaper;

public final class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final int position;

    public WallpaperClickListener(WallpaperAdapter wallpaperAdapter, int i) {
        this.adapter = wallpaperAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, ViewFullScreenWallpaper.class);
        intent.putExtra("wallpaperPosition", this.position);
        this.adapter.context.startActivity(intent);
    }
}
