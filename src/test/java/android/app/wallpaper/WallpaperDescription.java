package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its
 * signatures, and SDK 35 lacks it, so WallpaperManager fails to load without this empty one.
 */
public final class WallpaperDescription {
}
