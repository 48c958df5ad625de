public final class Label {

    public String text;
    public int size;
    Style style;

    public Label(String text) {

        style = Style.plain;
        this.text = text;
        size = 20;
    }

    public Label(String text, Style style, int size) {

        this.style = style;
        this.text = text;
        this.size = size;
    }

    /**
     * Leaves text and style null and size 0, unlike the other constructors.
     */
    public Label() {};


}
