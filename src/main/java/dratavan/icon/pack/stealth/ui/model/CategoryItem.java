package dratavan.icon.pack.stealth.ui.model;

/** A wallpaper category as a preview: its name and the url of its first wallpaper. */
public class CategoryItem {

    /**
     * Public and mutable; nothing here checks either for null.
     */
    public String name, previewUrl;

    public CategoryItem(String name, String previewUrl) {
        this.name = name;
        this.previewUrl = previewUrl;
    }
}
