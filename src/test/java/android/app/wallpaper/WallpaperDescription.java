// Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
// method signatures; the SDK 35 jar lacks it, and without it WallpaperManager cannot load.
package android.app.wallpaper;

/**
 * Empty: only the class name has to resolve for the shadow to load.
 */
public final class WallpaperDescription {
}
