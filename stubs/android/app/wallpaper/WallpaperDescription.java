/*
 * Host stand-in: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which
 * android-all 35 lacks. An empty class is enough for WallpaperManager to load.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
