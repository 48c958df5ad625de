import java.util.Vector;

/**
 * The pages the game screen's menu switches between. open(name) lists every page again in entries
 * (the menu then drops the opened one).
 */
public final class Catalog {
    private static Catalog instance;

    public Vector pages = new Vector();
    public Vector entries = new Vector();

    public Catalog() {
        for (int i = 0; i < Texts.pages.length; i++) {
            Entry page = new Entry();
            page.name = Texts.pages[i];
            pages.addElement(page);
        }
    }

    public static Catalog getInstance() {
        if (instance == null) instance = new Catalog();
        return instance;
    }

    public final void open(String name) {
        entries.removeAllElements();
        for (int i = 0; i < pages.size(); i++) entries.addElement(pages.elementAt(i));
    }
}
