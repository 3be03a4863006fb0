/*
 * Immutable wrapper around one wallpaper resource id, used by WallpaperAdapter to load thumbnails.
 */
package app.wallpapers;

import app.util.AppHelpers;

public final class WallpaperItem {
    public final int wallpaperId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two items are equal exactly when their ids match, and hashCode returns the id itself, so
        // equal items always hash alike.
        if (!(obj instanceof WallpaperItem) || this.wallpaperId != ((WallpaperItem) obj).wallpaperId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.wallpaperId;
    }

    @Override
    public String toString() {
        return AppHelpers.newBuilder("ViewWallpaperModel(wallpaper=").append(this.wallpaperId).append(")").toString();
    }

    public WallpaperItem(int i) {
        this.wallpaperId = i;
    }
}
