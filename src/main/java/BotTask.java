import java.util.Vector;

/** The base of the auto-play tasks: AutoManager's thread calls update() about every 200 ms. */
public abstract class BotTask {
    // The skill attacks use; AutoManager.start sets it when it is still null.
    public static Skill currentSkill;
    public static Vector targetMobs = new Vector();
    public static Vector targetChars = new Vector();
    public static boolean canMove = true;

    public int mapId;
    // -2 (or any negative) = any zone.
    public int zoneId;
    public int targetX;
    public int targetY;
    // True: any zone of mapId will do.
    public boolean anyZone;
    public long lastActionTime;

    protected abstract void update();

    /** AutoManager.start calls it as the task starts. */
    public void reset() {
        targetX = -1;
        targetY = -1;
        lastActionTime = 0L;
    }

    /** The player is dead. */
    public static boolean isPlayerDead() {
        return Char.myChar().hp <= 0;
    }

    public static void setStopped(boolean stop) {
        if (stop) {
            AutoManager.stop();
        }
    }

    public static boolean isBusy() {
        return World.loading || Char.myChar().hp <= 0;
    }

    // Items on the ground are not part of the world model, so nothing is left to pick up.
    public final boolean hasPendingAction() {
        return false;
    }

    public final void endUpdate(int itemId) {
    }

    /** Travels: first to the map, then to the zone (when one is given), then to x, y (when given). */
    public final void goToMap(int map, int zone, int x, int y) {
        if (World.mapId != map) {
            Service.getInstance().changeMap(map, zone);
            World.refresh();
        } else if (zone >= 0 && World.zoneId != zone) {
            Service.getInstance().changeZone(zone, -1);
            World.refresh();
        } else if (x >= 0 && y >= 0) {
            Char.moveTo(x, y);
        }
    }

    public final void moveToMob(Mob mob) {
        Char.moveTo(mob.x, mob.y);
    }

    /** Focuses the nearest live mob of the template and level (-1 = any). */
    public final void selectMob(int templateId, int level) {
        Char me = Char.myChar();
        Mob best = null;
        int bestDistance = 0;
        for (int i = 0; i < GameScreen.mobs.size(); i++) {
            Mob mob = (Mob) GameScreen.mobs.elementAt(i);
            if (mob.hp > 0 && mob.status != 0 && mob.status != 1 && mob.isVisible
                    && (templateId < 0 || mob.templateId == templateId)
                    && (level < 0 || mob.levelBoss == level)) {
                int distance = MathUtil.distance(me.x, me.y, mob.x, mob.y);
                if (best == null || distance < bestDistance) {
                    best = mob;
                    bestDistance = distance;
                }
            }
        }
        me.mobFocus = best;
    }

    /**
     * Attacks the focused mob with currentSkill once it has cooled down, walking to it first when
     * it is out of the skill's range; range is how far away (px) a target may be, -1 = any.
     */
    public final void attack(int range) {
        Char me = Char.myChar();
        Mob target = me.mobFocus;
        Skill skill = currentSkill;
        if (target == null || skill == null || target.hp <= 0 || target.status == 0 || target.status == 1
                || range >= 0 && MathUtil.distance(me.x, me.y, target.x, target.y) > range
                || skill.isCoolingDown()) {
            return;
        }
        if (MathUtil.abs(me.x - target.x) > skill.rangeX || MathUtil.abs(me.y - target.y) > skill.rangeY) {
            moveToMob(target);
        }
        Service.getInstance().selectSkill(skill.template.id);
        targetMobs.removeAllElements();
        targetChars.removeAllElements();
        targetMobs.addElement(target);
        Service.getInstance().sendAttack(targetMobs, targetChars, 1);
        skill.lastTimeUse = System.currentTimeMillis();
        skill.justUsed = true;
        lastActionTime = skill.lastTimeUse;
    }

    public final void init() {
        Char.myChar().needsInit = false;
        canMove = true;
    }

    public final void handleKey(int keyCode, boolean pressed) {
    }

    public static Segment segmentAt(int x, int y) {
        Segment segment = new Segment();
        segment.x = x;
        segment.y = y;
        return segment;
    }
}
