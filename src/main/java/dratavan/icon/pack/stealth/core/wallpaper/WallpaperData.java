package dratavan.icon.pack.stealth.core.wallpaper;

import java.io.Serializable;
import java.util.ArrayList;

import dratavan.icon.pack.stealth.ui.model.CategoryItem;

/**
 * One wallpaper of the manifest (its name and image url); the statics hold what the manifest
 * fetch produced: the categories and one preview per category.
 */
public class WallpaperData implements Serializable {

    public String name, url;

    /**
     * Both are null until the manifest fetch fills them. Being static, they are shared by every
     * screen.
     */
    public static ArrayList<WallpaperItem> categories;
    public static ArrayList<CategoryItem> previews;
}
