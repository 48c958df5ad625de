public final class Compass {
    int rowCount;
    int colCount;
    int startX;
    int startY;
    private int tempX;
    private int groupCode;
    private int savedX;
    private int savedY;
    private int cellSize = 28;
    private int limitY;
    private int byteCount;
    private int deltaX;
    private int scaledSize;
    private int angleDegrees;
    private boolean moved = false;

    public static boolean ready;
    public static String text;
    public static String baseSize;
    public static int cellSize2;
    public static boolean dirty;

    // False as soon as two consecutive touch samples differ by more than 2 on both axes.
    private static boolean checkRange() {
        // In control mode 3 the pointer always counts as steady.
        if (Settings.getInstance().controlMode != 3) {
            for (int i = 2; i > 0; i--) {
                int diffY;
                try {
                    if (MathUtil.abs(GameCanvas.touchPoints[i].x - GameCanvas.touchPoints[i - 1].x) <= 2) {
                        continue;
                    }
                    diffY = MathUtil.abs(GameCanvas.touchPoints[i].y - GameCanvas.touchPoints[i - 1].y);
                } catch (Exception e) {
                    // A failing sample read counts as steady.
                    e.printStackTrace();
                    return true;
                }
                if (diffY > 2) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void clearFlags() {
        GameCanvas.keyDown[1] = false;
        GameCanvas.keyDown[2] = false;
        GameCanvas.keyDown[3] = false;
        GameCanvas.keyDown[4] = false;
        GameCanvas.keyDown[6] = false;
    }

    public final void update() {
        if (Pointer.down && !GameCanvas.inputLocked) {
            tempX = GameCanvas.pressX;
            groupCode = GameCanvas.pressY;
            // Only touches in the lower-left part of the screen drive the stick.
            if (tempX <= (GameCanvas.screenWidth >> 1) - 100 && groupCode >= GameCanvas.screenHeight >> 1) {
                // The first sample of a touch fixes the base centre; later samples only move the
                // knob.
                if (!moved) {
                    rowCount = startX = tempX;
                    colCount = startY = groupCode;
                }
                moved = true;
                byteCount = Pointer.x - rowCount;
                deltaX = Pointer.y - colCount;
                scaledSize = byteCount * byteCount + deltaX * deltaX;
                limitY = MathUtil.sqrt(scaledSize);
                // Offsets of 4 or less on both axes form a dead zone, with no angle, knob or key
                // change.
                if (Math.abs(byteCount) > 4 || Math.abs(deltaX) > 4) {
                    angleDegrees = MathUtil.angle(byteCount, deltaX);
                    if (!GameCanvas.isPointerIn(rowCount - cellSize, colCount - cellSize, cellSize << 1, cellSize << 1)) {
                        // Pointer is outside the base: clamp the knob to its edge.
                        if (limitY != 0) {
                            // Scales the offset to length cellSize along the drag direction, with
                            // integer division truncating. With offset (60, 80), length 100 and
                            // cellSize 28, the knob sits 16 right and 22 below the base.
                            startY = deltaX * cellSize / limitY;
                            startX = byteCount * cellSize / limitY;
                            startX += rowCount;
                            startY += colCount;
                            // A clamped point outside the base square is dropped in favour of the
                            // last one kept.
                            if (!MathUtil.contains(rowCount - cellSize, colCount - cellSize, cellSize << 1, cellSize << 1, startX, startY)) {
                                startX = savedX;
                                startY = savedY;
                            } else {
                                savedX = startX;
                                savedY = startY;
                            }
                        } else {
                            startX = savedX;
                            startY = savedY;
                        }
                    } else {
                        startX = Pointer.x;
                        startY = Pointer.y;
                    }
                    // Releasing every direction first stops the previous direction from staying
                    // held.
                    clearFlags();
                    // A jittery pointer clears all directions instead of picking one.
                    if (!checkRange()) {
                        clearFlags();
                        return;
                    }
                    // Map the stick angle to a direction key.
                    if ((angleDegrees <= 360 && angleDegrees > 340) || (angleDegrees > 0 && angleDegrees <= 90)) {
                        Input.idleTicks = 0;
                        GameCanvas.keyDown[6] = true;
                        GameCanvas.keyPressed[6] = true;
                        return;
                    }
                    if (angleDegrees > 290 && angleDegrees <= 340) {
                        Input.idleTicks = 0;
                        GameCanvas.keyDown[3] = true;
                        GameCanvas.keyPressed[3] = true;
                        return;
                    }
                    if (angleDegrees > 250 && angleDegrees <= 290) {
                        Input.idleTicks = 0;
                        GameCanvas.keyDown[2] = true;
                        GameCanvas.keyPressed[2] = true;
                        return;
                    }
                    if (angleDegrees > 200 && angleDegrees <= 250) {
                        Input.idleTicks = 0;
                        GameCanvas.keyDown[1] = true;
                        GameCanvas.keyPressed[1] = true;
                        return;
                    }
                    if (angleDegrees > 90 && angleDegrees <= 200) {
                        Input.idleTicks = 0;
                        GameCanvas.keyDown[4] = true;
                        GameCanvas.keyPressed[4] = true;
                        return;
                    }
                }
            }
        } else {
            // With no touch the stick rests 50 from the left and bottom edges.
            startX = 50;
            rowCount = 50;
            colCount = startY = GameCanvas.screenHeight - 50;
            moved = false;
            clearFlags();
        }
        // the hint shows for cellSize2 ms (a frame is 50 ms)
        if (ready && (cellSize2 -= 50) <= 0) {
            reset();
        }
    }

    // the base and the knob while a touch drives the stick, and the hint text above them
    public final void render(ScaledGraphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0xFFFFFF);
        if (moved) {
            g.drawArc(rowCount - cellSize, colCount - cellSize, cellSize << 1, cellSize << 1);
            g.fillRect(startX - 4, startY - 4, 8, 8);
        }
        if (ready) {
            Fonts.main.drawString(g, text, 4, colCount - cellSize - 2 * Metrics.lineHeight - 4, 0);
            if (baseSize != null) {
                Fonts.main.drawString(g, baseSize, 4, colCount - cellSize - Metrics.lineHeight - 4, 0);
            }
        }
    }

    public static void show(String text, String baseSize, int cellSize2) {
        // A null text is ignored and leaves the current message state as it was.
        if (text != null) {
            ready = true;
            Compass.text = text;
            Compass.baseSize = baseSize;
            Compass.cellSize2 = cellSize2;
        }
    }

    public static void showDefault() {
        show(Texts.defaultHint, null, 5000);
        dirty = true;
    }

    public static void show(String text) {
        show(text, null, 5000);
        dirty = true;
    }

    public static void reset() {
        // Cleared text is the empty string, not null.
        text = "";
        baseSize = null;
        dirty = false;
        cellSize2 = 0;
        ready = false;
    }
}
