package dratavan.icon.pack.stealth.core.wallpaper;

/**
 * A static flag shared by every activity in the process.
 */
public class WallpaperState {
    /** True while the wallpaper screen was opened by a SET_WALLPAPER intent. */
    public static boolean fromSetWallpaper;
}
