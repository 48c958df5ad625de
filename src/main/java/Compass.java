/**
 * Turns a drag in the lower-left part of the screen into a virtual stick and direction key
 * presses, and shows a timed hint text beside it. Each frame, update measures the pointer's offset
 * from the base center. The center is fixed where the touch began. update places the knob, then
 * sets one of the direction entries in GameCanvas.keyDown and keyPressed from the drag angle.
 * render draws from the same center, knob and hint state. The static hint fields are shared by all
 * instances: show fills them, update counts timeLeft down, and reset clears them.
 */
public final class Compass {
    int centerX;
    int centerY;
    int knobX;
    int knobY;
    private int pressX;
    private int pressY;
    /**
     * The last knob position that landed inside the base square, restored whenever a clamped
     * position falls outside it.
     */
    private int savedX;
    private int savedY;
    private int radius = 28;
    private int distance;
    private int offsetX;
    private int offsetY;
    private int distanceSquared;
    private int angleDegrees;
    /**
     * True while a touch drives the stick; the first such frame anchors the center at the press
     * point.
     */
    private boolean engaged = false;

    public static boolean showing;
    public static String text;
    public static String subText;
    public static int timeLeft;
    public static boolean dirty;

    // False as soon as two consecutive touch samples differ by more than 2 on both axes.
    private static boolean isSteady() {
        // Control mode 3 skips the check and always counts as steady. Any exception while reading
        // the samples is printed and also counts as steady.
        if (Settings.getInstance().controlMode != 3) {
            for (int i = 2; i > 0; i--) {
                int diffY;
                try {
                    if (MathUtil.abs(GameCanvas.touchPoints[i].x - GameCanvas.touchPoints[i - 1].x) <= 2) {
                        continue;
                    }
                    diffY = MathUtil.abs(GameCanvas.touchPoints[i].y - GameCanvas.touchPoints[i - 1].y);
                } catch (Exception e) {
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

    /**
     * Clears only the held state of the five direction keys; keyPressed entries stay as they were
     * set.
     */
    private static void releaseDirections() {
        GameCanvas.keyDown[1] = false;
        GameCanvas.keyDown[2] = false;
        GameCanvas.keyDown[3] = false;
        GameCanvas.keyDown[4] = false;
        GameCanvas.keyDown[6] = false;
    }

    public final void update() {
        if (Pointer.down && !GameCanvas.inputLocked) {
            pressX = GameCanvas.pressX;
            pressY = GameCanvas.pressY;
            // Only touches in the lower-left part of the screen drive the stick.
            if (pressX <= (GameCanvas.screenWidth >> 1) - 100 && pressY >= GameCanvas.screenHeight >> 1) {
                // Later frames of the same touch keep the center, so the offset is measured from
                // where the drag began.
                if (!engaged) {
                    centerX = knobX = pressX;
                    centerY = knobY = pressY;
                }
                engaged = true;
                offsetX = Pointer.x - centerX;
                offsetY = Pointer.y - centerY;
                distanceSquared = offsetX * offsetX + offsetY * offsetY;
                distance = MathUtil.sqrt(distanceSquared);
                // Offsets within 4 pixels on both axes are a dead zone that leaves the knob, the
                // angle and the keys unchanged.
                if (Math.abs(offsetX) > 4 || Math.abs(offsetY) > 4) {
                    angleDegrees = MathUtil.angle(offsetX, offsetY);
                    // isPointerIn tests the square around the base, not the circle itself.
                    if (!GameCanvas.isPointerIn(centerX - radius, centerY - radius, radius << 1, radius << 1)) {
                        // Pointer is outside the base: clamp the knob to its edge.
                        if (distance != 0) {
                            // Scales the offset to length radius along the drag direction, with
                            // integer division truncating. With offset (60, 80), length 100 and
                            // radius 28, the knob sits 16 right and 22 below the base.
                            knobY = offsetY * radius / distance;
                            knobX = offsetX * radius / distance;
                            knobX += centerX;
                            knobY += centerY;
                            // Truncation can still leave the knob outside the square, so the last
                            // good position is reused instead.
                            if (!MathUtil.contains(centerX - radius, centerY - radius, radius << 1, radius << 1, knobX, knobY)) {
                                knobX = savedX;
                                knobY = savedY;
                            } else {
                                savedX = knobX;
                                savedY = knobY;
                            }
                        } else {
                            // A zero distance reuses the saved position rather than dividing by
                            // zero.
                            knobX = savedX;
                            knobY = savedY;
                        }
                    } else {
                        knobX = Pointer.x;
                        knobY = Pointer.y;
                    }
                    // Keys are released before a new direction is chosen, so at most one direction
                    // is held, and an unsteady touch leaves none held.
                    releaseDirections();
                    if (!isSteady()) {
                        releaseDirections();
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
            // With no touch, or with input locked, the stick parks 50 pixels from the left and
            // bottom edges and all direction keys are released.
            knobX = 50;
            centerX = 50;
            centerY = knobY = GameCanvas.screenHeight - 50;
            engaged = false;
            releaseDirections();
        }
        // the hint shows for timeLeft ms (a frame is 50 ms)
        if (showing && (timeLeft -= 50) <= 0) {
            reset();
        }
    }

    // the base and the knob while a touch drives the stick, and the hint text above them
    public final void render(ScaledGraphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0xFFFFFF);
        if (engaged) {
            g.drawArc(centerX - radius, centerY - radius, radius << 1, radius << 1);
            g.fillRect(knobX - 4, knobY - 4, 8, 8);
        }
        if (showing) {
            // Both lines are placed relative to the top of the base, text two line heights above
            // it and subText one, so the hint follows the stick.
            Fonts.main.drawString(g, text, 4, centerY - radius - 2 * Metrics.lineHeight - 4, 0);
            if (subText != null) {
                Fonts.main.drawString(g, subText, 4, centerY - radius - Metrics.lineHeight - 4, 0);
            }
        }
    }

    /**
     * A null text is ignored and leaves any current hint in place; duration is in milliseconds.
     */
    public static void show(String text, String subText, int duration) {
        if (text != null) {
            showing = true;
            Compass.text = text;
            Compass.subText = subText;
            Compass.timeLeft = duration;
        }
    }

    /**
     * Unlike the three-argument show, this also marks the hint dirty.
     */
    public static void showDefault() {
        show(Texts.defaultHint, null, 5000);
        dirty = true;
    }

    public static void show(String text) {
        show(text, null, 5000);
        dirty = true;
    }

    /**
     * Clears the hint text, the countdown and the dirty flag together.
     */
    public static void reset() {
        text = "";
        subText = null;
        dirty = false;
        timeLeft = 0;
        showing = false;
    }
}
