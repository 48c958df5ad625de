public final class Label {

    public String text;
    public int duration;
    Style style;

    public Label(String text) {

        style = Style.plain;
        this.text = text;
        duration = 20;
    }

    public Label(String text, Style style, int duration) {

        this.style = style;
        this.text = text;
        this.duration = duration;
    }

    /**
     * Leaves text and style null and duration 0, unlike the other constructors.
     */
    public Label() {};


}
