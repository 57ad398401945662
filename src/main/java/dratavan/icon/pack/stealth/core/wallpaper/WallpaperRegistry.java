package dratavan.icon.pack.stealth.core.wallpaper;

import java.util.ArrayList;

/** The wallpaper categories that MainActivity shows; null until the manifest has been read. */
public class WallpaperRegistry {

    /**
     * Static, so one value is shared by every screen for the life of the process.
     */
    public static ArrayList<WallpaperItem> wallpapers;
}
