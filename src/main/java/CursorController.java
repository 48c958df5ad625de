public final class CursorController extends init implements Advanceable {

    // Flags 2 and 8 move between steps; flags 4 and 6 change the value within the current step.
    public final void advance() {
        // Both moves wrap, keeping step within 0 to columns.length - 1.
        if (tracker.flags[2] && --step < 0) {
            step = configBlock.columns.length - 1;
        }
        if (tracker.flags[8] && ++step >= configBlock.columns.length) {
            step = 0;
        }

        if (step == 0) {
            // The colour is read before reset() is called.
            current = colorPicker.color;
            colorPicker.reset();
        }

        if (step == 1) {
            if (tracker.flags[4] && --rowIndex < 0) {
                rowIndex = configBlock.rows.length - 1;
            }
            if (tracker.flags[6] && ++rowIndex > configBlock.rows.length - 1) {
                rowIndex = 0;
            }
            current = null;
        }
        if (step == 2) {
            if (tracker.flags[4] && --colIndex < 0) {
                // The column bound comes from the first grid row, so grid must hold at least one
                // row.
                colIndex = configBlock.grid[0].length - 1;
            }
            if (tracker.flags[6] && ++colIndex > configBlock.grid[0].length - 1) {
                colIndex = 0;
            }
        }
        // This runs after the step branches, so a hit only sets step to 0; the picker colour is
        // copied on the next advance.
        if (tracker.active &&
                tracker.isHit(hitBox.x + 5, hitBox.y + 65, hitBox.width - 5, init.boundsBox)) {
            step = 0;
        }
        super.advance();

        tracker.init();
        tracker.flush();
    }
}
