/*
 * Turns the manifest JSON into WallpaperItem categories in manifest order, each holding its
 * WallpaperData entries in order. It keeps no state between calls.
 */
package dratavan.icon.pack.stealth.core.wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the wallpaper manifest:
 * {"categories":[{"name":"...","wallpapers":[{"name":"...","url":"..."}]}]}.
 * A missing name or url reads as an empty string.
 */
public class WallpaperParser {

    public ArrayList<WallpaperItem> parse(JSONObject manifest) {
        ArrayList<WallpaperItem> categories = new ArrayList<WallpaperItem>();
        JSONArray cats = manifest.optJSONArray("categories");
        // A missing categories array ends the loop at once, as a missing wallpapers array does
        // below, so either one yields an empty list.
        for (int i = 0; cats != null && i < cats.length(); i++) {
            JSONObject cat = cats.optJSONObject(i);
            JSONArray walls = cat.optJSONArray("wallpapers");
            WallpaperItem item = new WallpaperItem();
            item.name = cat.optString("name");
            for (int j = 0; walls != null && j < walls.length(); j++) {
                JSONObject wall = walls.optJSONObject(j);
                WallpaperData data = new WallpaperData();
                data.name = wall.optString("name");
                data.url = wall.optString("url");
                // Adding to wallpapers also fills data, because both fields refer to the same
                // list.
                item.wallpapers.add(data);
            }
            categories.add(item);
        }
        return categories;
    }
}
