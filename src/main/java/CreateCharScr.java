import javax.microedition.lcdui.Graphics;

public final class CreateCharScr
        extends BaseScreen
        implements Screen {

    /**
     * Indexed by cursorRow (0 or 1), and layer0Parts also by cursorCol (0 to 3); values are
     * indices into preview.parts.
     */
    private static int[][] layer0Parts = {{11, 26, 27, 28}, {2, 23, 24, 25}};
    private static int[] layer1Parts = {9, 0};
    private static int[] layer2Parts = {10, 1};

    // the same tables as the pieces of this screen held them (slotTable gives the create message's slot)
    private static int[][] slotIndices = {
            {11, 26, 27, 28},
            {2, 23, 24, 25}
    };

    private static int[][] slotTable = {{11, 26, 27, 28}, {2, 23, 24, 25}};

  private static int layer0Table[][] = { { 11, 26, 27, 28 }, { 2, 23, 24, 25 } };

  private static int layer1Table[] = { 9, 0 };
  private static int layer2Table[] = { 10, 1 };

  /**
   * Set only by getInstance on its first call; every later call returns this same object.
   */
  private static CreateCharScr instance;

  private static int gridWidth;
  private static int gridHeight;
  private static int cellCount;

  private int buttonStep = 0;

    // the row, the column and the step (0 name, 1 row, 2 column)
    public int cursorRow;
    public int cursorCol;
    public int step;
    public InputField inputField;
    public Tracker rowButton;
    public Tracker columnButton;
    private String initialText;
    private Layout bounds = new Layout();
    private MenuData menuData = new MenuData();
    private CharParts preview = new CharParts();
    private GameCanvas canvas = GameCanvas.instance;
    private PanelRenderer panel = new PanelRenderer();
    private Renderer drawer = new Renderer();
    // the screen that was current when this one was made
    private BaseScreen previous = GameCanvas.current;

  /**
   * Return the shared instance of CreateCharScr, creating it on first use.
   * @return the instance of CreateCharScr.
   */
  public static CreateCharScr getInstance()
  {
    if ( instance == null ) {
      instance = new CreateCharScr();
    }
    return instance;
  }

    public CreateCharScr() {
        // 128-pixel-wide screens get the compact layout
        if (GameCanvas.screenWidth == 128) {
            bounds.setSize(128, 120);
            // On the compact layout the form is exactly the screen width, so bounds.x is always 0.
            bounds.x = (GameCanvas.screenWidth - 128) / 2;
            bounds.y = 0;
        } else {
            bounds.setSize(170, 190);
            // The form is centred horizontally; a 176-pixel-wide screen gives bounds.x 3.
            bounds.x = (GameCanvas.screenWidth - 170) / 2;
            // The vertical margin is measured against 220 pixels; a 320-pixel-high screen gives
            // bounds.y 50.
            bounds.y = (GameCanvas.screenHeight - 220) / 2;
        }
        mode = 1;
        (inputField = new InputField()).font = Fonts.main;
        inputField.width = 100;
        inputField.x = bounds.x + 45;
        // centre the field horizontally within the form
        inputField.x = bounds.x + bounds.width / 2 - inputField.width / 2;
        inputField.y = bounds.y + 62;
        if (GameCanvas.screenWidth == 128) {
            inputField.width = 60;
        }
        inputField.height = 26;
        inputField.editable = true;
        inputField.scroll = 0;
        mode = 1;
        step = 0;
        leftButton = new Tracker(Texts.createLabel, this, 8000, null);
        middleButton = new Tracker(Texts.backLabel, this, 8001, null);
        // Both unlabelled buttons share the centred x, 100 and 140 pixels below bounds.y.
        rowButton = new Tracker("", this, 8002,
                bounds.x + bounds.width / 2 - BaseScreen.BUTTON_WIDTH / 2,
                bounds.y + 70 + 30);
        columnButton = new Tracker("", this, 8003,
                bounds.x + bounds.width / 2 - BaseScreen.BUTTON_WIDTH / 2,
                bounds.y + 70 + 70);
        initialText = inputField.text;
    }

    // Flags 2 and 8 move between steps; flags 4 and 6 change the value within the current step.
    public final void advance() {
        // Both moves wrap, keeping step within 0 to steps.length - 1.
        if (GameCanvas.keyPressed[2] && --step < 0) {
            step = menuData.steps.length - 1;
        }
        if (GameCanvas.keyPressed[8] && ++step >= menuData.steps.length) {
            step = 0;
        }

        inputField.focused = step == 0;
        if (step == 0) {
            rightButton = inputField.deleteButton;
            inputField.openOnTap();
        }

        if (step == 1) {
            if (GameCanvas.keyPressed[4] && --cursorRow < 0) {
                cursorRow = menuData.rowLabels.length - 1;
            }
            if (GameCanvas.keyPressed[6] && ++cursorRow > menuData.rowLabels.length - 1) {
                cursorRow = 0;
            }
            rightButton = null;
        }
        if (step == 2) {
            if (GameCanvas.keyPressed[4] && --cursorCol < 0) {
                // The column bound comes from the first row of optionLabels, so it must hold at least one
                // row.
                cursorCol = menuData.optionLabels[0].length - 1;
            }
            if (GameCanvas.keyPressed[6] && ++cursorCol > menuData.optionLabels[0].length - 1) {
                cursorCol = 0;
            }
        }
        if (canvas.touchScreen) {
            rowButton.poll();
            columnButton.poll();
        }
        // This runs after the step branches, so a hit only sets step to 0; the field's focus is
        // copied on the next advance.
        if (Pointer.released &&
                GameCanvas.isPointerIn(bounds.x + 5, bounds.y + 65, bounds.width - 5, BaseScreen.nameFieldHeight)) {
            step = 0;
        }
        super.advance();

        GameCanvas.clearKeys();
    }

    // typed keys other than digits go to the name field while it has the step
    public final void keyPressed(int key) {
        if (step == 0 && (key < '0' || key > '9')) {
            inputField.handleKey(key);
        }
        super.keyPressed(key);
    }

    public final void onAction(int code, Object payload) {
        switch (code) {
            case 8001:
                if (previous != null) {
                    previous.show();
                }
                break;
            case 8002:
                // Step back one row, wrapping to the last one.
                buttonStep = 1;
                step = 1;
                if (buttonStep
                        == step) {
                    if (--cursorRow
                            < 0) {
                        cursorRow = menuData.rowLabels.length
                                - 1;
                    }
                }
                break;
            case 8003:
                // Step forward one column, wrapping to the first one.
                buttonStep = 2;
                step = 2;
                if (buttonStep
                        == step) {
                    // Wrapping past the last column of optionLabels[0] keeps cursorCol a valid column
                    // index.
                    if (++cursorCol
                            > menuData.optionLabels[0].length
                                    - 1) {
                        cursorCol = 0;
                    }
                }
                break;
            case 8000:
                SocketLink session = SocketLink.getInstance();
                // cursorRow must be 0 or 1 and cursorCol 0 to 3, or the lookup throws; for example, row
                // 1 with column 2 gives slot 24.
                int slot = slotTable[cursorRow][cursorCol];
                String text = inputField.text;
                PacketEntry packet = new PacketEntry((byte) -28);
                try {
                    // The fields go out in a fixed order: sub-code, label, row index, then slot.
                    // Each writeByte keeps only the low eight bits.
                    packet.out.writeByte(-125);
                    packet.out.writeUTF(text);
                    packet.out.writeByte(cursorRow);
                    packet.out.writeByte(slot);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                session.send(packet);
                break;
        }
    }

    public final void onTick() {
    }

    public final void onMessage(String text, String context) {
    }

    public final void paint(ScaledGraphics g) {
        try {
            canvas.paint(g);
            panel.drawFrame(bounds.x,
                    bounds.y,
                    bounds.width,
                    bounds.height,
                    g);


            int rowSpacing = 40;
            if (canvas.screenWidth == 128) {
                rowSpacing = 20;
            }
            int part0Index = layer0Parts[cursorRow][cursorCol];
            int part1Index = layer1Parts[cursorRow];
            int part2Index = layer2Parts[cursorRow];
            SpritePart part0 = preview.parts[part0Index];
            SpritePart part1 = preview.parts[part1Index];
            SpritePart part2 = preview.parts[part2Index];
            int centerX = canvas.screenWidth / 2;
            int baseY = bounds.y + 50;

            // Frame index, x offset and y offset come from preview.layout[0][k]; the y offset is
            // subtracted, so positive values raise the part. Parts are drawn 0, 1, 2, so later
            // ones overlap earlier ones.
            drawer.drawImage(g, part0.frames[preview.layout[0][0][0]].imageId,
                    centerX + preview.layout[0][0][1] + part0.frames[preview.layout[0][0][0]].offsetX,
                    baseY - preview.layout[0][0][2] + part0.frames[preview.layout[0][0][0]].offsetY,
                    0, 0);

            drawer.drawImage(g, part1.frames[preview.layout[0][1][0]].imageId,
                    centerX + preview.layout[0][1][1] + part1.frames[preview.layout[0][1][0]].offsetX,
                    baseY - preview.layout[0][1][2] + part1.frames[preview.layout[0][1][0]].offsetY,
                    0, 0);

            drawer.drawImage(g, part2.frames[preview.layout[0][2][0]].imageId,
                    centerX + preview.layout[0][2][1] + part2.frames[preview.layout[0][2][0]].offsetX,
                    baseY - preview.layout[0][2][2] + part2.frames[preview.layout[0][2][0]].offsetY,
                    0, 0);


            if (!canvas.touchScreen)
                for (int row = 0; row < menuData.steps.length; row++) {
                    if (step == row) {
                        // Rows after the first sit 5 pixels higher, e.g. row 1 at spacing 40 is
                        // drawn 35 below row 0.
                        int rowOffset = row > 0 ? -5 : 0;
                        // the selection arrows shift by one pixel on a blinking cycle
                        drawer.drawImage(g, 989, bounds.x + 10 + (Clock.ticks % 7 > 3 ? 1 : 0), bounds.y + 76 + (row * rowSpacing + rowOffset), 2, Graphics.VCENTER | Graphics.LEFT);
                        // Mirror of the left arrow; both arrows step one pixel inward on frames 4
                        // to 6 of every 7.
                        drawer.drawImage(g, 989, (bounds.x + bounds.width) - 15 - (Clock.ticks % 7 > 3 ? 1 : 0), bounds.y + 76 + (row * rowSpacing + rowOffset), 0, Graphics.VCENTER | Graphics.LEFT);
                    }
                }


            if (canvas.touchScreen) {
                rowButton.text = menuData.rowLabels[cursorRow];
                rowButton.render(g);
                columnButton.text = menuData.optionLabels[cursorRow][cursorCol];
                columnButton.render(g);
            } else {
                panel.drawBox(rowButton.x, rowButton.y, rowButton.width, rowButton.height, g);
                if (step == 1) {
                    // The fill covers the border, so the box is redrawn afterwards.
                    g.setColor(panel.highlightColor);
                    g.fillRect(rowButton.x, rowButton.y, rowButton.width, rowButton.height);
                    panel.drawBox(rowButton.x, rowButton.y, rowButton.width, rowButton.height, g);
                }
                panel.drawBox(columnButton.x, columnButton.y, columnButton.width, columnButton.height, g);
                if (step == 2) {
                    g.setColor(panel.highlightColor);
                    g.fillRect(columnButton.x, columnButton.y, columnButton.width, columnButton.height);
                    panel.drawBox(columnButton.x, columnButton.y, columnButton.width, columnButton.height, g);
                }
                // With spacing 40 the two lines land 106 and 146 below bounds.y.
                Fonts.regular.drawString(g, menuData.rowLabels[cursorRow], bounds.x + 85, bounds.y + 66 + rowSpacing, 2);
                Fonts.regular.drawString(g, menuData.optionLabels[cursorRow][cursorCol], bounds.x + 85, bounds.y + 66 + (rowSpacing << 1), 2);
            }

            inputField.x = bounds.x + bounds.width / 2 - inputField.width / 2;
            inputField.y = bounds.y + 62;
            inputField.label = menuData.labelText;
            inputField.render(g);


            // Drawn last so it sits above the screen's own content.
            super.paint(g);
            g.setColor(0);
        } catch (Exception e) {

            System.out.println("CreateCharScr.paint(): 0");
            e.printStackTrace();
        }
    }
}
