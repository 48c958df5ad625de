public final class Scroller {

    public static Scroller instance;

    public int width;
    public int baseSize;
    public int cellSize2;
    public int originX;
    public int originY;

    // sub-step remainder when easing shift toward scrollX
    private int subX;
    private int limitY;
    private int byteCount;
    private int groupCode;
    private int stride;
    private int pendingY;
    private int threshold;
    private int velocity;
    private int tick;
    private boolean horizontal;
    // displayed scroll positions, eased toward scrollX / offsetX
    public int shift;
    public int height;
    // target scroll positions
    private int scrollX;
    // sub-step remainder when easing height toward offsetX
    private int cellSize;
    private int offsetX;
    // last pointer positions, newest first
    private int[] angleDegrees;
    private boolean blocked;
    private boolean stopped;
    private int target;

    public Scroller() {
        this.angleDegrees = new int[3];
        this.horizontal = true;
    }

    /**
     * Leaves velocity, target, drag state, origin, cellSize2 and stride as they are. width and
     * baseSize become 0, so call configure again before use.
     */
    public final void reset() {
        this.scrollX = 0;
        this.offsetX = 0;
        this.shift = 0;
        this.height = 0;
        this.groupCode = 0;
        this.pendingY = 0;
        this.subX = 0;
        this.cellSize = 0;
        this.limitY = 0;
        this.byteCount = 0;
        this.width = 0;
        this.baseSize = 0;
    }

    public final void draw(ScaledGraphics g, int x, int y, int w, int h) {
        g.setClip(x, y, w, h - 1);
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        g.translate(-this.shift, -this.height);
    }

    public final void render(ScaledGraphics g) {
        g.setClip(this.originX, this.originY, this.width, this.baseSize - 1);
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        g.translate(-this.shift, -this.height);
    }

    /**
     * Runs once per frame. With horizontal set it tracks Pointer.y and moves offsetX/height within
     * 0..byteCount; otherwise it tracks Pointer.x and moves scrollX/shift within 0..limitY. The
     * result's index is -1 when no cell is chosen.
     */
    public final Result advance() {
        if (this.horizontal) {
            int originX = this.originX;
            int originY = this.originY;
            int width = this.width;
            int baseSize = this.baseSize;
            if (Pointer.down) {
                if (!this.blocked && GameCanvas.isPointerIn(originX, originY, width, baseSize)) {
                    for (int i = 0; i < this.angleDegrees.length; i++) {
                        this.angleDegrees[i] = Pointer.y;
                    }
                    this.threshold = Pointer.y;
                    this.blocked = true;
                    this.target = -1;
                    // A press during a fling only stops it; stopped keeps that press from
                    // selecting anything.
                    this.stopped = this.velocity != 0;
                    this.velocity = 0;
                } else if (this.blocked) {
                    this.tick++;
                    // holding the pointer still selects the cell under it
                    if (this.tick > 5 && this.threshold == Pointer.y && !this.stopped) {
                        this.threshold = -1000;
                        if (this.stride > 1) {
                            // Grid index is row * stride + column. Example: offsetX 100, pointer
                            // 50 below originY, cellSize2 40 gives row 3; scrollX 0 and pointer 90
                            // right of originX gives column 2; with stride 4 the index is 14.
                            // cellSize2 must be non-zero.
                            int scrollDelta = (this.offsetX + Pointer.y - originY) / this.cellSize2;
                            int offsetDelta = (this.scrollX + Pointer.x - originX) / this.cellSize2;
                            this.target = scrollDelta * this.stride + offsetDelta;
                        } else {
                            this.target = (this.offsetX + Pointer.y - originY) / this.cellSize2;
                        }
                    }
                    int delta = Pointer.y - this.angleDegrees[0];
                    if (delta != 0 && this.target != -1) this.target = -1;
                    for (int i = this.angleDegrees.length - 1; i > 0; i--) {
                        this.angleDegrees[i] = this.angleDegrees[i - 1];
                    }
                    this.angleDegrees[0] = Pointer.y;
                    // The target stays clamped, but height may run past the ends while dragging.
                    // After release, update eases it back.
                    this.offsetX -= delta;
                    if (this.offsetX < 0) this.offsetX = 0;
                    if (this.offsetX > this.byteCount) this.offsetX = this.byteCount;
                    // dragging past either end moves at half speed
                    if (this.height < 0 || this.height > this.byteCount) delta /= 2;
                    this.height -= delta;
                }
            }
            boolean selected = false;
            if (Pointer.released && this.blocked) {
                int vDelta = Pointer.y - this.angleDegrees[0];
                // Clearing the flag consumes the release so it is handled once.
                Pointer.released = false;
                if (MathUtil.abs(vDelta) < 20 && MathUtil.abs(Pointer.y - this.threshold) < 20 && !this.stopped) {
                    this.velocity = 0;
                    // Freezes the target at the displayed position so the tapped cell matches what
                    // is on screen.
                    this.offsetX = this.height;
                    this.threshold = -1000;
                    if (this.stride > 1) {
                        int scrollDelta = (this.offsetX + Pointer.y - originY) / this.cellSize2;
                        int offsetDelta = (this.scrollX + Pointer.x - originX) / this.cellSize2;
                        this.target = scrollDelta * this.stride + offsetDelta;
                    } else {
                        this.target = (this.offsetX + Pointer.y - originY) / this.cellSize2;
                    }
                    // The target then comes back within the ends, and the content eases there.
                    if (this.offsetX < 0) this.offsetX = 0;
                    if (this.offsetX > this.byteCount) this.offsetX = this.byteCount;
                    this.tick = 0;
                    selected = true;
                } else if (this.target != -1 && this.tick > 5) {
                    this.tick = 0;
                    selected = true;
                } else if (this.target == -1 && !this.stopped) {
                    // A release while overscrolled snaps the target back to the nearest end.
                    if (this.height < 0) {
                        this.offsetX = 0;
                    } else if (this.height > this.byteCount) {
                        this.offsetX = this.byteCount;
                    } else {
                        // fling in the direction of the recent movement
                        int accel = (Pointer.y - this.angleDegrees[0])
                                + (this.angleDegrees[0] - this.angleDegrees[1])
                                + (this.angleDegrees[1] - this.angleDegrees[2]);
                        int sign = 0;
                        if (accel > 10) {
                            sign = 10;
                        } else if (accel < -10) {
                            sign = -10;
                        }
                        // The fling always starts at 1000, which is 10 pixels per frame. The sign
                        // moves content with the finger: downward motion lowers offsetX.
                        this.velocity = -sign * 100;
                    }
                }
                this.blocked = false;
                this.tick = 0;
                Pointer.released = false;
            }
            Result result = new Result();
            result.index = this.target;
            result.selected = selected;
            result.dragging = this.blocked;
            return result;
        }
        return advanceNonHorizontal();
    }

    private Result advanceNonHorizontal() {
        int originX = this.originX;
        int originY = this.originY;
        int width = this.width;
        int baseSize = this.baseSize;
        if (Pointer.down) {
            if (!this.blocked && GameCanvas.isPointerIn(originX, originY, width, baseSize)) {
                for (int i = 0; i < this.angleDegrees.length; i++) {
                    this.angleDegrees[i] = Pointer.x;
                }
                this.threshold = Pointer.x;
                this.blocked = true;
                this.target = -1;
                this.stopped = this.velocity != 0;
                this.velocity = 0;
            } else if (this.blocked) {
                this.tick++;
                // holding the pointer still selects the cell under it
                if (this.tick > 5 && this.threshold == Pointer.x && !this.stopped) {
                    this.threshold = -1000;
                    this.target = (this.scrollX + Pointer.x - originX) / this.cellSize2;
                }
                int delta = Pointer.x - this.angleDegrees[0];
                if (delta != 0 && this.target != -1) this.target = -1;
                for (int i = this.angleDegrees.length - 1; i > 0; i--) {
                    this.angleDegrees[i] = this.angleDegrees[i - 1];
                }
                this.angleDegrees[0] = Pointer.x;
                this.scrollX -= delta;
                if (this.scrollX < 0) this.scrollX = 0;
                if (this.scrollX > this.limitY) this.scrollX = this.limitY;
                // dragging past either end moves at half speed
                if (this.shift < 0 || this.shift > this.limitY) delta /= 2;
                this.shift -= delta;
            }
        }
        boolean selected = false;
        if (Pointer.released && this.blocked) {
            int hDelta = Pointer.x - this.angleDegrees[0];
            Pointer.released = false;
            if (MathUtil.abs(hDelta) < 20 && MathUtil.abs(Pointer.x - this.threshold) < 20 && !this.stopped) {
                this.velocity = 0;
                this.scrollX = this.shift;
                this.threshold = -1000;
                this.target = (this.scrollX + Pointer.x - originX) / this.cellSize2;
                if (this.scrollX < 0) this.scrollX = 0;
                if (this.scrollX > this.limitY) this.scrollX = this.limitY;
                this.tick = 0;
                selected = true;
            } else if (this.target != -1 && this.tick > 5) {
                this.tick = 0;
                selected = true;
            } else if (this.target == -1 && !this.stopped) {
                if (this.shift < 0) {
                    this.scrollX = 0;
                } else if (this.shift > this.limitY) {
                    this.scrollX = this.limitY;
                } else {
                    // fling in the direction of the recent movement
                    int accel = (Pointer.x - this.angleDegrees[0])
                            + (this.angleDegrees[0] - this.angleDegrees[1])
                            + (this.angleDegrees[1] - this.angleDegrees[2]);
                    int sign = 0;
                    if (accel > 10) {
                        sign = 10;
                    } else if (accel < -10) {
                        sign = -10;
                    }
                    this.velocity = -sign * 100;
                }
            }
            this.blocked = false;
            this.tick = 0;
            Pointer.released = false;
        }
        Result result = new Result();
        result.index = this.target;
        result.selected = selected;
        result.dragging = this.blocked;
        return result;
    }

    public final void update() {
        if (this.velocity != 0 && !this.blocked) {
            if (this.horizontal) {
                // A fling that hits an end leaves height unchanged this frame; the easing below
                // then pulls it to the clamped target.
                this.offsetX += this.velocity / 100;
                if (this.offsetX < 0) {
                    this.offsetX = 0;
                } else if (this.offsetX > this.byteCount) {
                    this.offsetX = this.byteCount;
                } else {
                    this.height = this.offsetX;
                }
            } else {
                this.scrollX += this.velocity / 100;
                if (this.scrollX < 0) {
                    this.scrollX = 0;
                } else if (this.scrollX > this.limitY) {
                    this.scrollX = this.limitY;
                } else {
                    this.shift = this.scrollX;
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
        if (this.shift != this.scrollX && !this.blocked) {
            // Each frame moves a quarter of the gap (gap * 4 / 16) and carries the remainder in
            // the low 4 bits. Example: gap 10 adds 40, so shift moves 2 and 8 is carried. A gap of
            // 1 takes 4 frames to close. An arithmetic shift keeps negative gaps converging.
            this.groupCode = (this.scrollX - this.shift) << 2;
            this.subX += this.groupCode;
            this.shift += this.subX >> 4;
            this.subX &= 0xf;
        }
        if (this.height != this.offsetX && !this.blocked) {
            this.pendingY = (this.offsetX - this.height) << 2;
            this.cellSize += this.pendingY;
            this.height += this.cellSize >> 4;
            this.cellSize &= 0xf;
        }
    }

    /**
     * Only the active axis's limit is recomputed; the other keeps its old value. Example: 10 cells
     * of 40 with baseSize 200 gives byteCount 200. Negative limits become 0, so short content
     * cannot scroll.
     */
    public final void configure(int count, int cellSize2, int x, int y, int width, int baseSize, boolean horizontal, int stride) {
        this.originX = x;
        this.originY = y;
        this.cellSize2 = cellSize2;
        this.width = width;
        this.baseSize = baseSize;
        this.horizontal = horizontal;
        this.stride = stride;
        if (horizontal) {
            this.byteCount = count * cellSize2 - baseSize;
        } else {
            this.limitY = count * cellSize2 - width;
        }
        if (this.byteCount < 0) this.byteCount = 0;
        if (this.limitY < 0) this.limitY = 0;
    }

    /**
     * Sets only the target so the cell starting at pos is centred. Example: baseSize 200 and
     * cellSize2 40 gives pos - 80. The displayed position eases there through update.
     */
    public final void scrollTo(int pos) {
        if (this.horizontal) {
            this.offsetX = pos - (this.baseSize - this.cellSize2) / 2;
            if (this.offsetX < 0) this.offsetX = 0;
            if (this.offsetX > this.byteCount) this.offsetX = this.byteCount;
        } else {
            this.scrollX = pos - (this.width - this.cellSize2) / 2;
            if (this.scrollX < 0) this.scrollX = 0;
            if (this.scrollX > this.limitY) this.scrollX = this.limitY;
        }
    }
}
