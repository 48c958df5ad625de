import java.util.Vector;

/**
 * Runs one auto-play task: its thread calls the task's update() every 200 ms while no map loads.
 * Also the auto-play menu's listener.
 */
public final class AutoManager implements Runnable, Screen {
    public static boolean silentSkills;
    public static BotTask running;
    // The tasks the auto-play menu lists, in the order next() hands over.
    public static Vector tasks = new Vector();
    private static Thread thread;
    // The listener of the auto-play menu's items.
    public static AutoManager menu = new AutoManager();
    // The settings the tasks read, by their labels in the auto-play menu (see setting()).
    public static String[] settings = {"Revive", "Buff", "Group buff", "Skill 31", "HP for skill 4", "Silent skills", "Travel back"};

    static {
        tasks.addElement(new Game());
        tasks.addElement(new HangLevel());
        tasks.addElement(new AutoHitFilter());
    }

    public static void start(BotTask task) {
        Char me = Char.myChar();
        if (BotTask.currentSkill == null && me.skills.size() > 0) {
            BotTask.currentSkill = (Skill) me.skills.elementAt(0);
        }
        task.reset();
        running = task;
        Setting.active = task instanceof AutoHitFilter;
        if (thread == null) {
            thread = new Thread(new AutoManager());
            thread.start();
        }
    }

    public static void stop() {
        running = null;
        Setting.active = false;
    }

    /** The running task is done: the next one in the list starts, or none after the last. */
    public static void next() {
        int i = tasks.indexOf(running) + 1;
        if (running != null && i < tasks.size()) {
            start((BotTask) tasks.elementAt(i));
        } else {
            stop();
        }
    }

    /** Opens the auto-play menu: the tasks by their labels, then the zone tasks, then the settings. */
    public static void openMenu() {
        Vector items = new Vector();
        for (int i = 0; i < tasks.size(); i++) {
            items.addElement(new Tracker(tasks.elementAt(i).toString(), menu, 1, tasks.elementAt(i)));
        }
        items.addElement(new Tracker("Next zone (NPC)", menu, 2, new ZoneTask(World.zoneId + 1)));
        items.addElement(new Tracker("Zones 15-29", menu, 2, new PollingTask()));
        items.addElement(new Tracker("Next zone (item)", menu, 2, new TickTask(World.zoneId + 1, World.zoneId + 1)));
        for (int i = 0; i < settings.length; i++) {
            items.addElement(new Tracker(settings[i] + (setting(i, false) ? ": on" : ": off"), menu, 3, new Integer(i)));
        }
        GameScreen.menu.setItems(items);
    }

    /**
     * A menu pick: a task (1) starts, or stops when it runs; a zone task (2) runs once on its own
     * thread; a setting (3) flips.
     */
    public final void onAction(int id, Object data) {
        if (id == 2) {
            new Thread((Runnable) data).start();
        } else if (id == 3) {
            setting(((Integer) data).intValue(), true);
        } else if (running == data) {
            stop();
        } else {
            start((BotTask) data);
        }
        GameScreen.menu.isOpen = false;
    }

    /** Setting i of settings, flipped first when flip is set. */
    public static boolean setting(int i, boolean flip) {
        switch (i) {
            case 0:
                return Char.autoRevive ^= flip;
            case 1:
                return Char.autoBuff ^= flip;
            case 2:
                return Char.allowGroupBuff ^= flip;
            case 3:
                return Char.allowSkill31 ^= flip;
            case 4:
                return Char.checkHpForSkill4 ^= flip;
            case 5:
                return silentSkills ^= flip;
            default:
                return Pos.autoEnabled ^= flip;
        }
    }

    public final void onMessage(String text, String context) {
    }

    public final void onTick() {
    }

    public final void run() {
        while (true) {
            BotTask task = running;
            if (task != null && !World.loading) {
                try {
                    task.update();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sleep(200L);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
