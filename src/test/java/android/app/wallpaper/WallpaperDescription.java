package android.app.wallpaper;

/** Test-only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, missing from SDK 35. */
public final class WallpaperDescription {
}
