public final class ConnectionHandler
        extends init
        implements ProtocolListener {

    private static int[][] slotTable = {{11, 26, 27, 28}, {2, 23, 24, 25}};

    private int groupCode = 0;

    public final void dispatch(int code, Object payload) {
        switch (code) {
            case 8001:
                if (Screen.tracker().visible) {
                    Game.panel.refresh();
                } else {
                    Screen.tracker()
                            .refresh();
                }
                break;
            case 8002:
                // Step back one row, wrapping to the last one.
                groupCode = 1;
                cursor = 1;
                if (groupCode
                        == cursor) {
                    if (--index
                            < 0) {
                        index = Layout.rows.length
                                - 1;
                    }
                }
                break;
            case 8003:
                // Step forward one column, wrapping to the first one.
                groupCode = 2;
                cursor = 2;
                if (groupCode
                        == cursor) {
                    // Wrapping past the last column of Layout.grid[0] keeps column a valid column
                    // index.
                    if (++column
                            > Layout.grid[0].length
                                    - 1) {
                        column = 0;
                    }
                }
                break;
            case 8000:
                Session session = Session.current();
                // index must be 0 or 1 and column 0 to 3, or the lookup throws; for example, index
                // 1 with column 2 gives slot 24.
                int slot = slotTable[index][column];
                int flag = index;
                String text = entry.label;
                Packet packet = new Packet((byte) -28);
                try {
                    // The fields go out in a fixed order: sub-code, label, row index, then slot.
                    // Each writeByte keeps only the low eight bits.
                    packet.out.writeByte(-125);
                    packet.out.writeUTF(text);
                    packet.out.writeByte(flag);
                    packet.out.writeByte(slot);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                session.tracker.send(packet);
                break;
        }
    }

    public final void onTick() {
    }

    public final void onMessage(String key, String value) {
    }

    public final void onPacket(Packet packet) {
    }
}
