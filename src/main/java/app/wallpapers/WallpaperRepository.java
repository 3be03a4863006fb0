/*
 * Holds one fixed list of four drawable ids, which the getter returns as is to every caller.
 */
package app.wallpapers;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;

import java.util.Arrays;
import java.util.List;

/**
 * The bundled wallpapers, as drawable ids in display order.
 */
public final class WallpaperRepository {
    public static final WallpaperRepository instance = new WallpaperRepository();

    /**
     * Arrays.asList is fixed-size: set works, but add and remove throw.
     */
    public static final List<Integer> wallpapers = Arrays.asList(R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3, R.drawable.wallpaper_4);

    public static List<Integer> getWallpaperIds() {
        return wallpapers;
    }
}
