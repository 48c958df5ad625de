/**
 * Does two separate jobs: as a Runnable it sleeps 20 seconds and then interrupts the connect
 * thread of a session that is still connecting, and as static helpers it lets threads block on one
 * shared monitor until woken or timed out. Each wait method raises its own flag before waiting,
 * and the matching notify method calls notifyAll only while that flag is up, then lowers it. Since
 * every waiter shares the monitor, any notify also wakes waiters of other kinds. Polling helpers
 * match PartyRoster names against GameScreen members, and reset wakes everyone, lowers every flag
 * and clears World.
 */
public final class Waiter implements Runnable {
    /**
     * Only the session field of this task is read, by run.
     */
    private ConnectionTask task;

    Waiter(ConnectionTask task) {
        this.task = task;
    }

    // Waits 20 seconds, then interrupts the connect thread if the session is still connecting.
    public final void run() {
        // An interrupted sleep is swallowed, so an early interrupt moves straight on to the
        // session check instead of ending run.
        try {
            Thread.sleep(20000);
        } catch (InterruptedException e) {
        }

        try {
            // A session that has stopped connecting within the 20 seconds is left alone.
            if (!this.task.session.connecting) {
                return;
            }

            SocketLink.getConnectThread(this.task.session).interrupt();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Raised by pause and lowered by resume or reset; resume notifies only while it is up.
     */
    private static boolean paused = false;
    public static boolean ready = false;
    public static boolean shortWaitFlag = false;
    private static boolean flagA = false;
    private static boolean flagB = false;
    private static boolean flagC = false;
    private static boolean flagD = false;
    private static boolean flagE = false;
    private static boolean flagF = false;
    private static boolean flagG = false;
    private static boolean flagH = false;
    private static boolean partyFlag = false;
    private static boolean flagJ = false;
    private static boolean flagK = false;
    private static boolean flagL = false;
    private static boolean flagM = false;
    private static boolean flagN = false;
    // Every waiter blocks on this one monitor; the flags tell the notifiers who is waiting.
    private static Object lock = new Object();
    /**
     * Party size read by waitParty before it waits and compared with the size after the wait.
     */
    private static int partySizeBefore;

    /**
     * Blocks at most 2000 ms; an interrupt ends the wait early and is swallowed, and the caller
     * cannot tell a resume from a timeout.
     */
    public static void pause() {
        paused = true;
        synchronized (lock) {
            try {
                lock.wait(2000);
            }
            catch (InterruptedException e) {
            }
        }
    }

    public static void resume() {
        if (paused) {
            synchronized (lock) {
                lock.notifyAll();
            }
            // Lowered after leaving the monitor, so a second resume before then can notify again.
            paused = false;
        }
    }

    /**
     * Example: a notifyShort after 10 ms gives 10 < 32 and true; no notify lets the 32 ms pass and
     * gives false. An interrupt that ends the wait early also gives true.
     */
    public static boolean waitShort() {
        shortWaitFlag = true;
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(32);
            }
            catch (InterruptedException e) {
            }
        }
        // True when woken before the timeout ran out.
        if (System.currentTimeMillis() - startTime < 32) {
            return true;
        }
        return false;
    }

    /**
     * Waking all threads on the shared monitor ends every pending wait here, not only waitShort.
     */
    public static void notifyShort() {
        if (shortWaitFlag) {
            synchronized (lock) {
                lock.notifyAll();
            }
            shortWaitFlag = false;
        }
    }

    /**
     * Same 2000 ms pattern as pause; the caller gets no result telling a wake from a timeout.
     */
    public static void waitA() {
        flagA = true;
        synchronized (lock) {
            try {
                lock.wait(2000);
            }
            catch (InterruptedException e) {
            }
        }
    }

    public static void notifyA() {
        if (flagA) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagA = false;
        }
    }

    public static void waitB() {
        flagB = true;
        synchronized (lock) {
            try {
                lock.wait(2000);
            }
            catch (InterruptedException e) {
            }
        }
    }

    public static void notifyB() {
        if (flagB) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagB = false;
        }
    }

    /**
     * Unlike the timed waits this has no limit, so only a notify on the monitor, reset or an
     * interrupt ends it.
     */
    public static void waitG() {
        flagG = true;
        synchronized (lock) {
            try {
                // A notify that came after the flag was raised has cleared it: no wait then.
                if (flagG)
                    lock.wait();
            }
            catch (InterruptedException e) {
            }
        }
    }

    public static void notifyG() {
        if (flagG) {
            synchronized (lock) {
                lock.notifyAll();
                // The flag is lowered while the monitor is held, so waitG's check under the same
                // monitor sees either the raised flag and waits or the lowered one and returns.
                flagG = false;
            }
        }
    }

    public static void waitC() {
        flagC = true;
        synchronized (lock) {
            try {
                lock.wait(2000);
            }
            catch (InterruptedException e) {
            }
        }
    }

    public static void notifyC() {
        if (flagC) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagC = false;
        }
    }

    public static void waitD() {
        flagD = true;
        synchronized (lock) {
            try {
                lock.wait(2000);
            }
            catch (InterruptedException e) {
            }
        }
    }

    public static void notifyD() {
        if (flagD) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagD = false;
        }
    }

    public static void waitE() {
        flagE = true;
        synchronized (lock) {
            try {
                lock.wait(2000);
            }
            catch (InterruptedException e) {
            }
        }
    }

    public static void notifyE() {
        if (flagE) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagE = false;
        }
    }

    /**
     * Example: woken after 1500 ms gives 1500 < 2000 and true; a full timeout makes the elapsed
     * time at least 2000 and gives false.
     */
    public static boolean waitForF() {
        flagF = true;
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(2000);
            }
            catch (InterruptedException e) {
            }
        }
        if (System.currentTimeMillis() - startTime < 2000) {
            return true;
        }
        return false;
    }

    public static void notifyF() {
        if (flagF) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagF = false;
        }
    }

    /**
     * Same measure as waitForF with a 7000 ms limit: woken after 3000 ms gives true, a full wait
     * gives false.
     */
    public static boolean waitH() {
        flagH = true;
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(7000);
            }
            catch (InterruptedException e) {
            }
        }
        if (System.currentTimeMillis() - startTime < 7000) {
            return true;
        }
        return false;
    }

    public static void notifyH() {
        if (flagH) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagH = false;
        }
    }

    // False only when the party is still present and has not grown past the size seen before waiting.
    public static boolean waitParty() {
        // With no party before waiting, the baseline is 0, so a party that shows up with
        // one member gives true and one with none gives false.
        partySizeBefore = (PartyRoster.player == null) ? 0 : GameScreen.partyMembers.size();
        // The flag is raised after the baseline is read, so notifyParty only wakes this waiter
        // once the size to compare against is known.
        partyFlag = true;
        synchronized (lock) {
            try {
                // Waits up to 3000 ms, but the result below rests only on the party state, not on
                // whether the wait was woken or timed out.
                lock.wait(3000);
            }
            catch (InterruptedException e) {
            }
        }
        // A party that disappears during the wait also gives true.
        if (PartyRoster.player != null && GameScreen.partyMembers.size() <= partySizeBefore) {
            return false;
        }
        return true;
    }

    public static void notifyParty() {
        if (partyFlag) {
            synchronized (lock) {
                lock.notifyAll();
            }
            partyFlag = false;
        }
    }

    /**
     * Like waitA but with a 3000 ms limit and no result.
     */
    public static void waitJ() {
        flagJ = true;
        synchronized (lock) {
            try {
                lock.wait(3000);
            }
            catch (InterruptedException e) {
            }
        }
    }

    public static void notifyJ() {
        if (flagJ) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagJ = false;
        }
    }

    /**
     * Woken after 4000 ms gives 4000 < 5000 and true; a full 5000 ms wait gives false.
     */
    public static boolean waitK() {
        flagK = true;
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(5000);
            }
            catch (InterruptedException e) {
            }
        }
        if (System.currentTimeMillis() - startTime < 5000) {
            return true;
        }
        return false;
    }

    public static void notifyK() {
        if (flagK) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagK = false;
        }
    }

    /**
     * The limit works out to 3000 × 4 + 8000 = 20000 ms, so woken after 6000 ms gives true unless
     * the WaitCancel flag is up.
     */
    public static boolean waitL() {
        flagL = true;
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(3000 * 4 + 8000);
            }
            catch (InterruptedException e) {
            }
        }
        // A raised WaitCancel flag cancels the wait and is consumed here.
        if (WaitCancel.active) {
            WaitCancel.active = false;
            return false;
        }
        // Reached only when the WaitCancel flag is down, so a cancelled wait gives false even if it was
        // woken early.
        if (System.currentTimeMillis() - startTime < 3000 * 4 + 8000) {
            return true;
        }
        return false;
    }

    // A negative timeout waits without limit.
    public static boolean waitL(long timeout) {
        flagL = true;
        // A zero timeout does not wait and gives false.
        if (timeout < 0) {
            synchronized (lock) {
                try {
                    if (flagL)
                        lock.wait();
                }
                catch (InterruptedException e) {
                }
            }
            if (WaitCancel.active) {
                WaitCancel.active = false;
                return false;
            }
            return true;
        }
        // Example with a timeout of 500: woken after 200 ms gives 200 < 500 and true; sleeping the
        // full 500 ms gives false.
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                if (timeout > 0)
                    lock.wait(timeout);
            }
            catch (InterruptedException e) {
            }
        }
        if (WaitCancel.active) {
            WaitCancel.active = false;
            return false;
        }
        // With a zero timeout the elapsed time is never below 0, which is why that case always
        // gives false here.
        if (System.currentTimeMillis() - startTime < timeout) {
            return true;
        }
        return false;
    }

    /**
     * The flag is lowered under the monitor, so the unlimited branch of waitL(long) checks flagL
     * under the same monitor and skips waiting once a notify has come.
     */
    public static void notifyL() {
        if (flagL) {
            synchronized (lock) {
                lock.notifyAll();
                flagL = false;
            }
        }
    }

    /**
     * Shortest fixed wait here, at most 500 ms, with no result.
     */
    public static void waitM() {
        flagM = true;
        synchronized (lock) {
            try {
                lock.wait(500);
            }
            catch (InterruptedException e) {
            }
        }
    }

    public static void notifyM() {
        if (flagM) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagM = false;
        }
    }

    /**
     * Prints a marker line to standard output on each call, then waits up to 10000 ms; woken after
     * 2000 ms gives true, a full wait gives false.
     */
    public static boolean waitN() {
        System.out.println("WaitDV");
        flagN = true;
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(10000);
            }
            catch (InterruptedException e) {
            }
        }
        if (System.currentTimeMillis() - startTime < 10000) {
            return true;
        }
        return false;
    }

    public static void notifyN() {
        // The marker line is printed even when no waitN is pending.
        System.out.println("NotifyDV");
        if (flagN) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagN = false;
        }
    }

    // Every registered name needs a member whose position is within 100 of the player.
    public static boolean checkDistance() {
        // Each registered name rescans the whole member list, so the cost grows with names times
        // members.
        for (int i = 0; i < PartyRoster.names.size(); i++) {
            String currName = (String)PartyRoster.names.elementAt(i);
            PartyMember member;
            boolean found = false;
            for (int j = 0; j < GameScreen.partyMembers.size(); j++) {
                member = (PartyMember)GameScreen.partyMembers.elementAt(j);
                if (member.name.equals(currName)) {
                    found = true;
                    // Only the first member with a matching name counts; a member with no position
                    // fails, and a distance of exactly 100 still passes.
                    if (member.character == null || MathUtil.distance(Char.myChar().x, Char.myChar().y, member.character.x, member.character.y) > 100) {
                        return false;
                    }
                    break;
                }
            }
            // An empty roster passes, since no name is ever checked.
            if (!found) return false;
        }
        return true;
    }

    /**
     * Like checkDistance but without the position test, so members with no position still count.
     */
    public static boolean checkNames() {
        // A name listed twice in the roster is simply checked twice, and extra members not in the
        // roster are ignored.
        for (int i = 0; i < PartyRoster.names.size(); i++) {
            String currName = (String)PartyRoster.names.elementAt(i);
            boolean found = false;
            for (int j = 0; j < GameScreen.partyMembers.size(); j++) {
                if (((PartyMember)GameScreen.partyMembers.elementAt(j)).name.equals(currName)) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /**
     * Does nothing when PartyRoster.player is null; otherwise it polls every 2000 ms until the
     * distance check passes or timeout ms have passed.
     */
    public static void awaitDistance(long timeout) {
        if (PartyRoster.player == null) return;
        long startTime = System.currentTimeMillis();
        // The check runs before the time test, so even a timeout of 0 checks once.
        while (!checkDistance() && System.currentTimeMillis() - startTime < timeout) {
            PollPause.await(2000);
        }
    }

    // Waits up to five minutes until the first member of every registered name has a position.
    public static void awaitNames() {
        // Returns at once with no roster player, and returns the same way when the time runs out,
        // so the caller cannot tell success from timeout.
        if (PartyRoster.player == null) return;
        long startTime = System.currentTimeMillis();
        boolean gotAll;
        do {
            gotAll = true;
            for (int i = 0; i < PartyRoster.names.size(); i++) {
                String currName = (String)PartyRoster.names.elementAt(i);
                PartyMember member;
                boolean found = false;
                for (int j = 0; j < GameScreen.partyMembers.size(); j++) {
                    member = (PartyMember)GameScreen.partyMembers.elementAt(j);
                    if (member.name.equals(currName)) {
                        found = true;
                        // A name found with no position fails the round just as an absent name
                        // does.
                        if (!(member.character != null)) {
                            gotAll = false;
                        }
                        break;
                    }
                }
                if (!found) gotAll = false;
                // Scanning stops at the first name that fails, since one failure already means
                // another round.
                if (!gotAll) break;
            }
            if (gotAll) return;
            // Once 300000 ms have passed after a failing scan it returns without sleeping; a scan
            // that succeeds returns before this test.
            if (System.currentTimeMillis() - startTime < 300000) {
                PollPause.await(2000);
            }
            else return;
        } while( true );
    }

    /**
     * Polls every 2000 ms for up to 60000 ms until every registered name has a member, whatever its
     * position.
     */
    public static void awaitNamesAll() {
        // Returns at once with no roster player, and gives no result either way after the 60000 ms
        // limit.
        if (PartyRoster.player == null) return;
        long startTime = System.currentTimeMillis();
        while (!checkNames() && System.currentTimeMillis() - startTime < 60000) {
            PollPause.await(2000);
        }
    }

    /**
     * All waiters are woken first, including the unlimited waitG and waitL(-1), before every flag
     * is lowered, so a notify after reset finds no flag up and does nothing.
     */
    public static void reset() {
        synchronized (lock) {
            lock.notifyAll();
        }
        shortWaitFlag = false;
        flagA = false;
        flagB = false;
        flagC = false;
        flagD = false;
        flagE = false;
        flagG = false;
        paused = false;
        flagF = false;
        ready = false;
        flagH = false;
        partyFlag = false;
        flagJ = false;
        flagK = false;
        flagL = false;
        flagM = false;
        flagN = false;
        // The loading flag is cleared before clear runs.
        World.loading = false;
        // Runs after the monitor wake and the flag resets, so woken waiters may already be running
        // while World is being cleared.
        World.clear();
    }
}
