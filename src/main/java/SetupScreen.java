public final class SetupScreen
        extends BaseForm
        implements ButtonListener {

    private static int[][] slotIndices = {
            {11, 26, 27, 28},
            {2, 23, 24, 25}
    };

    public SetupScreen() {
        // 128-pixel-wide screens get the compact layout
        if (DeviceScreen.width == 128) {
            ScreenLayout.setSize(128, 120);
            // On the compact layout the form is exactly the screen width, so dx is always 0.
            ScreenLayout.dx = (DeviceScreen.width - 128) / 2;
            ScreenLayout.offsetY = 0;
        } else {
            ScreenLayout.setSize(170, 190);
            // The form is centred horizontally; a 176-pixel-wide screen gives dx 3.
            ScreenLayout.dx = (DeviceScreen.width - 170) / 2;
            // The vertical margin is measured against 220 pixels; a 320-pixel-high screen gives
            // offsetY 50.
            ScreenLayout.offsetY = (DeviceScreen.height - 220) / 2;
        }
        mode = 1;
        (inputField = new InputField()).font = Resources.font;
        inputField.width = 100;
        inputField.x = ScreenLayout.dx + 45;
        // centre the field horizontally within the form
        inputField.x = ScreenLayout.dx + ScreenLayout.width / 2 - inputField.width / 2;
        inputField.y = ScreenLayout.offsetY + 62;
        if (DeviceScreen.width == 128) {
            inputField.width = 60;
        }
        inputField.height = 26;
        inputField.editable = true;
        inputField.scroll = 0;
        mode = 1;
        selection = 0;
        primaryButton = new Button(Resources.primaryLabel, this, 8000, null);
        secondaryButton = new Button(Resources.secondaryLabel, this, 8001, null);
        // Both unlabelled buttons share the centred x, 100 and 140 pixels below offsetY.
        upperButton = new Button("", this, 8002,
                ScreenLayout.dx + ScreenLayout.width / 2 - BaseForm.buttonWidth / 2,
                ScreenLayout.offsetY + 70 + 30);
        lowerButton = new Button("", this, 8003,
                ScreenLayout.dx + ScreenLayout.width / 2 - BaseForm.buttonWidth / 2,
                ScreenLayout.offsetY + 70 + 70);
        initialText = inputField.text;
    }
}
