/**
 * Stores public x, height and y values; the two-argument constructor leaves y at zero.
 */
public final class Position {

    public int x, height, y;

    public Position(int x, int height, int y) {

        this.x = x;
        this.height = height;
        this.y = y;
    }

    public Position(int x, int height) {

        this.x = x;
        this.height = height;
    }
}
