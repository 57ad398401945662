package dratavan.icon.pack.stealth.core.wallpaper;

/**
 * How WallpaperFullActivity.cropAndScale fits a bitmap to the screen size.
 */
public class WallpaperScaler {
    public static class ScaleMode {
        /** Cuts the centre to the target ratio; any other mode keeps the whole bitmap. */
        public static final int CENTER_CROP = 0;
        /**
         * Static and mutable, so a change applies to every later crop.
         */
        public static int current = CENTER_CROP;
    }
}
