package dratavan.icon.pack.stealth.core.wallpaper;

/**
 * The aspect (and largest size) the crop screen is asked for, set by the apply task.
 */
public class CropAspect {
    /**
     * Both stay 0 until the apply task sets them.
     */
    public static int width;
    public static int height;
}
