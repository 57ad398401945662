package dratavan.icon.pack.stealth.core.wallpaper;

import java.io.Serializable;
import java.util.ArrayList;

/** A wallpaper category: its name and its wallpapers (reached as wallpapers and as data). */
public class WallpaperItem implements Serializable {

    public String name;
    public ArrayList<WallpaperData> wallpapers = new ArrayList<WallpaperData>();
    /**
     * This is the same list object as wallpapers, so an add through either shows in both.
     */
    public ArrayList<WallpaperData> data = wallpapers;
}
