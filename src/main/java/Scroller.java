public final class Scroller {

    public static Scroller instance;

    public int width;
    public int height;
    public int cellSize;
    public int originX;
    public int originY;

    // sub-step remainder when easing viewX toward scrollX
    private int subX;
    private int maxScrollX;
    private int maxScrollY;
    private int stepX;
    private int stride;
    private int stepY;
    private int pressAt;
    private int velocity;
    private int holdTicks;
    private boolean vertical;
    // displayed scroll positions, eased toward scrollX / scrollY
    public int viewX;
    public int viewY;
    // target scroll positions
    private int scrollX;
    // sub-step remainder when easing viewY toward scrollY
    private int subY;
    private int scrollY;
    // last pointer positions, newest first
    private int[] recent;
    private boolean dragging;
    private boolean stopped;
    private int target;

    public Scroller() {
        this.recent = new int[3];
        this.vertical = true;
    }

    /**
     * Leaves velocity, target, drag state, origin, cellSize and stride as they are. width and
     * height become 0, so call configure again before use.
     */
    public final void reset() {
        this.scrollX = 0;
        this.scrollY = 0;
        this.viewX = 0;
        this.viewY = 0;
        this.stepX = 0;
        this.stepY = 0;
        this.subX = 0;
        this.subY = 0;
        this.maxScrollX = 0;
        this.maxScrollY = 0;
        this.width = 0;
        this.height = 0;
    }

    public final void applyView(ScaledGraphics g, int x, int y, int w, int h) {
        g.setClip(x, y, w, h - 1);
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        g.translate(-this.viewX, -this.viewY);
    }

    public final void applyView(ScaledGraphics g) {
        g.setClip(this.originX, this.originY, this.width, this.height - 1);
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        g.translate(-this.viewX, -this.viewY);
    }

    /**
     * Runs once per frame. With vertical set it tracks Pointer.y and moves scrollY/viewY within
     * 0..maxScrollY; otherwise it tracks Pointer.x and moves scrollX/viewX within 0..maxScrollX. The
     * result's index is -1 when no cell is chosen.
     */
    public final Result advance() {
        if (this.vertical) {
            int originX = this.originX;
            int originY = this.originY;
            int width = this.width;
            int height = this.height;
            if (Pointer.down) {
                if (!this.dragging && GameCanvas.isPointerIn(originX, originY, width, height)) {
                    for (int i = 0; i < this.recent.length; i++) {
                        this.recent[i] = Pointer.y;
                    }
                    this.pressAt = Pointer.y;
                    this.dragging = true;
                    this.target = -1;
                    // A press during a fling only stops it; stopped keeps that press from
                    // selecting anything.
                    this.stopped = this.velocity != 0;
                    this.velocity = 0;
                } else if (this.dragging) {
                    this.holdTicks++;
                    // holding the pointer still selects the cell under it
                    if (this.holdTicks > 5 && this.pressAt == Pointer.y && !this.stopped) {
                        this.pressAt = -1000;
                        if (this.stride > 1) {
                            // Grid index is row * stride + column. Example: scrollY 100, pointer
                            // 50 below originY, cellSize 40 gives row 3; scrollX 0 and pointer 90
                            // right of originX gives column 2; with stride 4 the index is 14.
                            // cellSize must be non-zero.
                            int row = (this.scrollY + Pointer.y - originY) / this.cellSize;
                            int column = (this.scrollX + Pointer.x - originX) / this.cellSize;
                            this.target = row * this.stride + column;
                        } else {
                            this.target = (this.scrollY + Pointer.y - originY) / this.cellSize;
                        }
                    }
                    int delta = Pointer.y - this.recent[0];
                    if (delta != 0 && this.target != -1) this.target = -1;
                    for (int i = this.recent.length - 1; i > 0; i--) {
                        this.recent[i] = this.recent[i - 1];
                    }
                    this.recent[0] = Pointer.y;
                    // The target stays clamped, but viewY may run past the ends while dragging.
                    // After release, update eases it back.
                    this.scrollY -= delta;
                    if (this.scrollY < 0) this.scrollY = 0;
                    if (this.scrollY > this.maxScrollY) this.scrollY = this.maxScrollY;
                    // dragging past either end moves at half speed
                    if (this.viewY < 0 || this.viewY > this.maxScrollY) delta /= 2;
                    this.viewY -= delta;
                }
            }
            boolean selected = false;
            if (Pointer.released && this.dragging) {
                int vDelta = Pointer.y - this.recent[0];
                // Clearing the flag consumes the release so it is handled once.
                Pointer.released = false;
                if (MathUtil.abs(vDelta) < 20 && MathUtil.abs(Pointer.y - this.pressAt) < 20 && !this.stopped) {
                    this.velocity = 0;
                    // Freezes the target at the displayed position so the tapped cell matches what
                    // is on screen.
                    this.scrollY = this.viewY;
                    this.pressAt = -1000;
                    if (this.stride > 1) {
                        int row = (this.scrollY + Pointer.y - originY) / this.cellSize;
                        int column = (this.scrollX + Pointer.x - originX) / this.cellSize;
                        this.target = row * this.stride + column;
                    } else {
                        this.target = (this.scrollY + Pointer.y - originY) / this.cellSize;
                    }
                    // The target then comes back within the ends, and the content eases there.
                    if (this.scrollY < 0) this.scrollY = 0;
                    if (this.scrollY > this.maxScrollY) this.scrollY = this.maxScrollY;
                    this.holdTicks = 0;
                    selected = true;
                } else if (this.target != -1 && this.holdTicks > 5) {
                    this.holdTicks = 0;
                    selected = true;
                } else if (this.target == -1 && !this.stopped) {
                    // A release while overscrolled snaps the target back to the nearest end.
                    if (this.viewY < 0) {
                        this.scrollY = 0;
                    } else if (this.viewY > this.maxScrollY) {
                        this.scrollY = this.maxScrollY;
                    } else {
                        // fling in the direction of the recent movement
                        int accel = (Pointer.y - this.recent[0])
                                + (this.recent[0] - this.recent[1])
                                + (this.recent[1] - this.recent[2]);
                        int sign = 0;
                        if (accel > 10) {
                            sign = 10;
                        } else if (accel < -10) {
                            sign = -10;
                        }
                        // The fling always starts at 1000, which is 10 pixels per frame. The sign
                        // moves content with the finger: downward motion lowers scrollY.
                        this.velocity = -sign * 100;
                    }
                }
                this.dragging = false;
                this.holdTicks = 0;
                Pointer.released = false;
            }
            Result result = new Result();
            result.index = this.target;
            result.selected = selected;
            result.dragging = this.dragging;
            return result;
        }
        return advanceHorizontal();
    }

    private Result advanceHorizontal() {
        int originX = this.originX;
        int originY = this.originY;
        int width = this.width;
        int height = this.height;
        if (Pointer.down) {
            if (!this.dragging && GameCanvas.isPointerIn(originX, originY, width, height)) {
                for (int i = 0; i < this.recent.length; i++) {
                    this.recent[i] = Pointer.x;
                }
                this.pressAt = Pointer.x;
                this.dragging = true;
                this.target = -1;
                this.stopped = this.velocity != 0;
                this.velocity = 0;
            } else if (this.dragging) {
                this.holdTicks++;
                // holding the pointer still selects the cell under it
                if (this.holdTicks > 5 && this.pressAt == Pointer.x && !this.stopped) {
                    this.pressAt = -1000;
                    this.target = (this.scrollX + Pointer.x - originX) / this.cellSize;
                }
                int delta = Pointer.x - this.recent[0];
                if (delta != 0 && this.target != -1) this.target = -1;
                for (int i = this.recent.length - 1; i > 0; i--) {
                    this.recent[i] = this.recent[i - 1];
                }
                this.recent[0] = Pointer.x;
                this.scrollX -= delta;
                if (this.scrollX < 0) this.scrollX = 0;
                if (this.scrollX > this.maxScrollX) this.scrollX = this.maxScrollX;
                // dragging past either end moves at half speed
                if (this.viewX < 0 || this.viewX > this.maxScrollX) delta /= 2;
                this.viewX -= delta;
            }
        }
        boolean selected = false;
        if (Pointer.released && this.dragging) {
            int hDelta = Pointer.x - this.recent[0];
            Pointer.released = false;
            if (MathUtil.abs(hDelta) < 20 && MathUtil.abs(Pointer.x - this.pressAt) < 20 && !this.stopped) {
                this.velocity = 0;
                this.scrollX = this.viewX;
                this.pressAt = -1000;
                this.target = (this.scrollX + Pointer.x - originX) / this.cellSize;
                if (this.scrollX < 0) this.scrollX = 0;
                if (this.scrollX > this.maxScrollX) this.scrollX = this.maxScrollX;
                this.holdTicks = 0;
                selected = true;
            } else if (this.target != -1 && this.holdTicks > 5) {
                this.holdTicks = 0;
                selected = true;
            } else if (this.target == -1 && !this.stopped) {
                if (this.viewX < 0) {
                    this.scrollX = 0;
                } else if (this.viewX > this.maxScrollX) {
                    this.scrollX = this.maxScrollX;
                } else {
                    // fling in the direction of the recent movement
                    int accel = (Pointer.x - this.recent[0])
                            + (this.recent[0] - this.recent[1])
                            + (this.recent[1] - this.recent[2]);
                    int sign = 0;
                    if (accel > 10) {
                        sign = 10;
                    } else if (accel < -10) {
                        sign = -10;
                    }
                    this.velocity = -sign * 100;
                }
            }
            this.dragging = false;
            this.holdTicks = 0;
            Pointer.released = false;
        }
        Result result = new Result();
        result.index = this.target;
        result.selected = selected;
        result.dragging = this.dragging;
        return result;
    }

    public final void update() {
        if (this.velocity != 0 && !this.dragging) {
            if (this.vertical) {
                // A fling that hits an end leaves viewY unchanged this frame; the easing below
                // then pulls it to the clamped target.
                this.scrollY += this.velocity / 100;
                if (this.scrollY < 0) {
                    this.scrollY = 0;
                } else if (this.scrollY > this.maxScrollY) {
                    this.scrollY = this.maxScrollY;
                } else {
                    this.viewY = this.scrollY;
                }
            } else {
                this.scrollX += this.velocity / 100;
                if (this.scrollX < 0) {
                    this.scrollX = 0;
                } else if (this.scrollX > this.maxScrollX) {
                    this.scrollX = this.maxScrollX;
                } else {
                    this.viewX = this.scrollX;
                }
            }
            // Decay is integer, so it ends after about 22 frames: 1000, 900, 810 ... 105, 94, then
            // 0.
            this.velocity = this.velocity * 9 / 10;
            if (this.velocity < 100 && this.velocity > -100) {
                this.velocity = 0;
            }
        }
        // ease the displayed positions toward the targets in 1/16 steps
        if (this.viewX != this.scrollX && !this.dragging) {
            // Each frame moves a quarter of the gap (gap * 4 / 16) and carries the remainder in
            // the low 4 bits. Example: gap 10 adds 40, so viewX moves 2 and 8 is carried. A gap of
            // 1 takes 4 frames to close. An arithmetic shift keeps negative gaps converging.
            this.stepX = (this.scrollX - this.viewX) << 2;
            this.subX += this.stepX;
            this.viewX += this.subX >> 4;
            this.subX &= 0xf;
        }
        if (this.viewY != this.scrollY && !this.dragging) {
            this.stepY = (this.scrollY - this.viewY) << 2;
            this.subY += this.stepY;
            this.viewY += this.subY >> 4;
            this.subY &= 0xf;
        }
    }

    /**
     * Only the active axis's limit is recomputed; the other keeps its old value. Example: 10 cells
     * of 40 with height 200 gives maxScrollY 200. Negative limits become 0, so short content
     * cannot scroll.
     */
    public final void configure(int count, int cellSize, int x, int y, int width, int height, boolean vertical, int stride) {
        this.originX = x;
        this.originY = y;
        this.cellSize = cellSize;
        this.width = width;
        this.height = height;
        this.vertical = vertical;
        this.stride = stride;
        if (vertical) {
            this.maxScrollY = count * cellSize - height;
        } else {
            this.maxScrollX = count * cellSize - width;
        }
        if (this.maxScrollY < 0) this.maxScrollY = 0;
        if (this.maxScrollX < 0) this.maxScrollX = 0;
    }

    /**
     * Sets only the target so the cell starting at pos is centred. Example: height 200 and
     * cellSize 40 gives pos - 80. The displayed position eases there through update.
     */
    public final void scrollTo(int pos) {
        if (this.vertical) {
            this.scrollY = pos - (this.height - this.cellSize) / 2;
            if (this.scrollY < 0) this.scrollY = 0;
            if (this.scrollY > this.maxScrollY) this.scrollY = this.maxScrollY;
        } else {
            this.scrollX = pos - (this.width - this.cellSize) / 2;
            if (this.scrollX < 0) this.scrollX = 0;
            if (this.scrollX > this.maxScrollX) this.scrollX = this.maxScrollX;
        }
    }
}
