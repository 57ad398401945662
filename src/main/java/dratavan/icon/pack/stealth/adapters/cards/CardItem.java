package dratavan.icon.pack.stealth.adapters.cards;

/** One card of the apply page: a title over its text. */
public class CardItem {

    public final String title;
    public final String content;

    /**
     * Both fields are set once here and never change.
     */
    public CardItem(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
