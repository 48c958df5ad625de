import java.util.Vector;

/**
 * Draws ropes from an origin to each point as chains of jittered nodes. Each node's link is
 * the index of the node it links to in the same group; a negative value draws no segment.
 */
public final class RopeRenderer extends Entity {
    private int[] palette = {16579837, 11188220};
    private Vector points = new Vector();
    private Vector[] groups;
    private ConfigBlock origin;
    private long lastTime = 0L;
    private boolean ordered = false;
    private boolean animated = true;
    private int layouts = 0;
    private int cycle = 0;
    // segments drawn in the current frame and the current limit, which grows by 7 per frame
    private int drawn = 0;
    private int limit = 7;

    /**
     * Points are removed from the caller's own list, and that same list becomes this.points, so later
     * updates keep changing it.
     */
    public static void add(Vector points, ConfigBlock origin, int color) {
        RopeRenderer renderer;
        (renderer = new RopeRenderer()).palette[1] = color;

        // drop points too far from the origin
        ConfigBlock point;
        for(int i = 0; i < points.size(); ++i) {
            // Null entries are kept. For origin (50, 50), (149, 99) stays but (150, 50) and (50,
            // 100) are dropped.
            if ((point = (ConfigBlock)points.elementAt(i)) != null && (MathUtil.abs(point.x - origin.x) >= 100 || MathUtil.abs(point.y - origin.y) >= 50)) {
                points.removeElementAt(i);
                --i;
            }
        }

        // With an empty list, layout does nothing, so origin stays null and update moves the
        // renderer to Entity.pending.
        renderer.layout(points, origin, true);
        Entity.effects.addElement(renderer);
    }

    private void layout(Vector points, ConfigBlock origin, boolean ordered) {
        if (points.size() != 0) {
            this.ordered = ordered;
            if (!ordered) {
                // sort the points by x
                int count = points.size();

                for(int i = 0; i < count - 1; ++i) {
                    ConfigBlock first = (ConfigBlock)points.elementAt(i);

                    for(int j = i + 1; j < count; ++j) {
                        ConfigBlock other = (ConfigBlock)points.elementAt(j);
                        if (first.x > other.x) {
                            points.setElementAt(first, j);
                            points.setElementAt(other, i);
                            first = other;
                        }
                    }
                }
            }

            this.points = points;
            this.origin = origin;
            // Group g holds the rope that ends at point g, so groups and points must have the same
            // length.
            this.groups = new Vector[points.size()];

            for(int i = 0; i < this.groups.length; ++i) {
                this.groups[i] = new Vector();
            }

            origin.link = -1;
            this.groups[0].addElement(origin);
            int target = -1;

            int done = 0;
            while(done < points.size()) {
                int startX = origin.x;
                int startY = origin.y;
                // Ordered mode chains the ropes: origin to point 0, then point 0 to point 1, and
                // so on.
                if (ordered && target != -1) {
                    ConfigBlock previous;
                    startX = (previous = (ConfigBlock)points.elementAt(target)).x;
                    startY = previous.y;
                }

                pick: {
                    if (ordered) {
                        ++target;
                    } else {
                        // pick a random point that has no rope yet
                        int free = 0;

                        for(int k = 0; k < points.size(); ++k) {
                            if (((ConfigBlock)points.elementAt(k)).mark == -1) {
                                ++free;
                            }
                        }

                        if (free != 0) {
                            int choice = MathUtil.random(free);
                            int seen = 0;

                            for(int k = 0; k < points.size(); ++k) {
                                ConfigBlock candidate;
                                if ((candidate = (ConfigBlock)points.elementAt(k)).mark == -1) {
                                    if (choice == seen) {
                                        // Setting it to 0 takes the point out of the free count.
                                        // update resets every point to -1 before each layout.
                                        candidate.mark = 0;
                                        target = k;
                                        break pick;
                                    }

                                    ++seen;
                                }
                            }
                        }

                        target = -1;
                    }
                }

                // Only group 0 starts with the origin, so its first node links to it. Other groups
                // start at -1, and their first node draws no segment.
                int index = this.groups[target].size() - 1;
                ConfigBlock end;
                int angle = MathUtil.angle((end = (ConfigBlock)points.elementAt(target)).x - startX, -(end.y - startY));
                int step = MathUtil.random(15) + 10;
                int n = 0;

                // walk towards the target with a slightly jittered direction until it is close enough
                while(true) {
                    int direction = 0;
                    if (n != 0) {
                        direction = angle - 5 + MathUtil.random(10);
                    }

                    int wrapped = MathUtil.wrap(direction);
                    // sin and cos are scaled by 1024, and y is negated because screen y grows
                    // downward. Node n lies step * n from the start, so each node links to the one
                    // before it.
                    int dx = step * n * MathUtil.cos(wrapped) >> 10;
                    int dy = -(step * n * MathUtil.sin(wrapped)) >> 10;
                    ConfigBlock node = new ConfigBlock(startX + dx, startY + dy, index++);
                    this.groups[target].addElement(node);
                    // The distance grows by step with each node, so the walk always ends. A target
                    // within 20 of the start ends after the single node at the start.
                    if (MathUtil.distance(startX, startY, startX + dx, startY + dy) >= MathUtil.distance(startX, startY, end.x, end.y) - 20) {
                        ++done;
                        break;
                    }

                    ++n;
                }
            }

            // Each group gets a tail node on the point itself, linked to the last walk node and
            // marked -1 for the palette[1] highlight. The point's own link is overwritten.
            for(int g = 0; g < this.groups.length; ++g) {
                int size = this.groups[g].size();
                ConfigBlock point;
                (point = (ConfigBlock)points.elementAt(g)).link = (byte)(this.groups[g].size() - 1);
                point.mark = -1;
                ConfigBlock tail;
                (tail = new ConfigBlock(point.x, point.y, point.link)).mark = -1;
                this.groups[g].addElement(tail);

                for(int k = 1; k < size; ++k) {
                    ConfigBlock knot = (ConfigBlock)this.groups[g].elementAt(k);

                    // add up to one short twig below the knot
                    int branches = MathUtil.random(2);
                    for(int b = 0; b < branches; ++b) {
                        // Angles of 180 to 359 give a positive screen-y offset. Twigs link to knot
                        // k and are marked 0, so they get only the base colour.
                        int twigAngle = 180 + MathUtil.random(180);
                        int length;
                        int twigX = (length = 5 + MathUtil.random(10)) * MathUtil.cos(MathUtil.wrap(twigAngle)) >> 10;
                        int twigY = -(length * MathUtil.sin(MathUtil.wrap(twigAngle))) >> 10;
                        ConfigBlock twig;
                        (twig = new ConfigBlock(knot.x + twigX, knot.y + twigY, k)).mark = 0;
                        this.groups[g].addElement(twig);
                    }
                }
            }

        }
    }

    public final void update() {
        if (this.origin == null) {
            Entity.pending.addElement(this);
        } else {
            try {
                // Only odd frames redo the layout, so the rope re-jitters every other frame.
                if (Clock.ticks % 2 != 1) {
                    return;
                }

                this.origin.link = -1;
                this.origin.mark = -1;

                for(int i = 0; i < this.points.size(); ++i) {
                    ConfigBlock point;
                    (point = (ConfigBlock)this.points.elementAt(i)).mark = -1;
                    point.link = -1;
                }

                // At most once per 300 ms, the first point becomes the new origin, so the rope
                // advances along the points until one is left.
                if (this.ordered && this.animated && this.points.size() > 1 && System.currentTimeMillis() / 10L - this.lastTime > 30L) {
                    this.lastTime = System.currentTimeMillis() / 10L;
                    this.origin = (ConfigBlock)this.points.elementAt(0);
                    this.points.removeElementAt(0);
                }

                this.layout(this.points, this.origin, this.ordered);
                // The renderer removes itself after its fifth layout in update.
                if (this.layouts > 3) {
                    this.limit = 7;
                    Entity.effects.removeElement(this);
                }

                ++this.layouts;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final void render(ScaledGraphics graphics) {
        this.drawn = 0;
        if (++this.cycle >= 12) {
            this.cycle = 0;
        }

        if (this.groups != null) {
            for(int g = 0; g < this.groups.length; ++g) {
                for(int k = 0; k < this.groups[g].size(); ++k) {
                    ConfigBlock node;
                    if ((node = (ConfigBlock)this.groups[g].elementAt(k)).link >= 0 && node.link < this.groups[g].size()) {
                        ConfigBlock parent = (ConfigBlock)this.groups[g].elementAt(node.link);
                        if (InputHandler.isOnScreen(node.x, node.y) && InputHandler.isOnScreen(parent.x, parent.y)) {
                            graphics.setColor(this.palette[0]);
                            graphics.drawLine(node.x, node.y, parent.x, parent.y);
                            if (node.mark == -1) {
                                graphics.setColor(this.palette[1]);
                                graphics.drawLine(node.x - 1, node.y, parent.x - 1, parent.y);
                                if (this.ordered && this.animated) {
                                    graphics.drawLine(node.x + 1, node.y, parent.x + 1, parent.y);
                                }
                            }
                        }

                        // Every node with a valid parent is counted, drawn or not. Reaching limit
                        // ends the frame and raises the limit, so once all segments fit, the limit
                        // stops growing.
                        if (this.ordered && this.animated) {
                            ++this.drawn;
                            if (this.drawn >= this.limit) {
                                this.limit += 7;
                                return;
                            }
                        }
                    }
                }
            }

        }
    }
}
