/**
 * The character preview's parts (index -> frames) and, per pose, {frame, dx, dy} of parts 0, 1, 2.
 */
public final class CharParts {

    public SpritePart[] parts = new SpritePart[29];
    public int[][][] layout = {{{0, 0, 24}, {0, 0, 12}, {0, 0, 0}}};

    public CharParts() {
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new SpritePart(1000 + i, -7, -14);
        }
    }
}
