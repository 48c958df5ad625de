/**
 * Captions of the character-creation screen: its steps, the row choice, each row's options and
 * the name field's caption.
 */
public final class MenuData {

    public String[] steps = {"Name", "Type", "Look"};
    public String[] rowLabels = {"Type 1", "Type 2"};
    public String[][] optionLabels = {{"Look 1", "Look 2", "Look 3", "Look 4"}, {"Look 1", "Look 2", "Look 3", "Look 4"}};
    public String labelText = "Name";
}
