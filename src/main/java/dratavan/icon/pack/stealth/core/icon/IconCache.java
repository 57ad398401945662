package dratavan.icon.pack.stealth.core.icon;

import java.util.ArrayList;

/** The pack's icons, loaded once by loadTask. */
public class IconCache {

    /** The drawable ids of the pack; null until loaded. */
    public static ArrayList<Integer> icons;
    /**
     * The task that fills icons. Until it finishes, icons stays null.
     */
    public static IconLoadTask loadTask;
}
