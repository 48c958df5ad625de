public final class CreateCharScr extends init implements Renderable {

    /**
     * Indexed by cursorRow (0 or 1), and layer0Parts also by cursorCol (0 to 3); values are
     * indices into bounds.parts.
     */
    private static int[][] layer0Parts = {{11, 26, 27, 28}, {2, 23, 24, 25}};
    private static int[] layer1Parts = {9, 0};
    private static int[] layer2Parts = {10, 1};

    public final void paint(Gfx g) {
        try {
            hud.paint(g);
            panel.drawFrame(bounds.x,
                    bounds.y,
                    bounds.width,
                    bounds.height,
                    g);


            int rowSpacing = 40;
            if (hud.screenWidth == 128) {
                rowSpacing = 20;
            }
            int part0Index = layer0Parts[cursorRow][cursorCol];
            int part1Index = layer1Parts[cursorRow];
            int part2Index = layer2Parts[cursorRow];
            SpritePart part0 = bounds.parts[part0Index];
            SpritePart part1 = bounds.parts[part1Index];
            SpritePart part2 = bounds.parts[part2Index];
            int centerX = hud.screenWidth / 2;
            int baseY = bounds.y + 50;

            // Frame index, x offset and y offset come from tiles.layout[0][k]; the y offset is
            // subtracted, so positive values raise the part. Parts are drawn 0, 1, 2, so later
            // ones overlap earlier ones.
            drawer.drawImage(g, part0.frames[tiles.layout[0][0][0]].imageId,
                    centerX + tiles.layout[0][0][1] + part0.frames[tiles.layout[0][0][0]].offsetX,
                    baseY - tiles.layout[0][0][2] + part0.frames[tiles.layout[0][0][0]].offsetY,
                    0, 0);

            drawer.drawImage(g, part1.frames[tiles.layout[0][1][0]].imageId,
                    centerX + tiles.layout[0][1][1] + part1.frames[tiles.layout[0][1][0]].offsetX,
                    baseY - tiles.layout[0][1][2] + part1.frames[tiles.layout[0][1][0]].offsetY,
                    0, 0);

            drawer.drawImage(g, part2.frames[tiles.layout[0][2][0]].imageId,
                    centerX + tiles.layout[0][2][1] + part2.frames[tiles.layout[0][2][0]].offsetX,
                    baseY - tiles.layout[0][2][2] + part2.frames[tiles.layout[0][2][0]].offsetY,
                    0, 0);


            if (!hud.popupOpen)
                for (int row = 0; row < menuData.menuRows.length; row++) {
                    if (selectedIndex == row) {
                        // Rows after the first sit 5 pixels higher, e.g. row 1 at spacing 40 is
                        // drawn 35 below row 0.
                        int rowOffset = row > 0 ? -5 : 0;
                        // the selection arrows shift by one pixel on a blinking cycle
                        drawer.drawImage(g, 989, bounds.x + 10 + (hud.frameCounter % 7 > 3 ? 1 : 0), bounds.y + 76 + (row * rowSpacing + rowOffset), 2, cellSize.arrowStyle);
                        // Mirror of the left arrow; both arrows step one pixel inward on frames 4
                        // to 6 of every 7.
                        drawer.drawImage(g, 989, (bounds.x + bounds.width) - 15 - (hud.frameCounter % 7 > 3 ? 1 : 0), bounds.y + 76 + (row * rowSpacing + rowOffset), 0, cellSize.arrowStyle);
                    }
                }


            if (hud.popupOpen) {
                titleBox.text = menuData.rowLabels[cursorRow];
                titleBox.paint(g);
                optionBox.text = menuData.optionLabels[cursorRow][cursorCol];
                optionBox.paint(g);
            } else {
                panel.drawBox(titleBox.x, titleBox.y, titleBox.width, titleBox.height, g);
                if (selectedIndex == 1) {
                    // The fill covers the border, so the box is redrawn afterwards.
                    g.setColor(panel.highlightColor);
                    g.fillRect(titleBox.x, titleBox.y, titleBox.width, titleBox.height);
                    panel.drawBox(titleBox.x, titleBox.y, titleBox.width, titleBox.height, g);
                }
                panel.drawBox(optionBox.x, optionBox.y, optionBox.width, optionBox.height, g);
                if (selectedIndex == 2) {
                    g.setColor(panel.highlightColor);
                    g.fillRect(optionBox.x, optionBox.y, optionBox.width, optionBox.height);
                    panel.drawBox(optionBox.x, optionBox.y, optionBox.width, optionBox.height, g);
                }
                // With spacing 40 the two lines land 106 and 146 below bounds.y.
                fonts.regular.drawString(g, menuData.rowLabels[cursorRow], bounds.x + 85, bounds.y + 66 + rowSpacing, 2);
                fonts.regular.drawString(g, menuData.optionLabels[cursorRow][cursorCol], bounds.x + 85, bounds.y + 66 + (rowSpacing << 1), 2);
            }

            label.x = bounds.x + bounds.width / 2 - label.width / 2;
            label.y = bounds.y + 62;
            label.content = menuData.labelText;
            label.paint(g);


            // Drawn last so it sits above the screen's own content.
            super.paint(g);
            g.setColor(0);
        } catch (Exception e) {

            System.out.println("CreateCharScr.paint(): 0");
            e.printStackTrace();
        }
    }
}
