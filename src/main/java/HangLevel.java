/*
 * Hunts three mob templates (198, 199, 200) on maps 157, 158 and 159 in turn, attacking only mobs
 * whose template matches `phase` and whose `levelBoss` matches `level`. Each `update` call does
 * one of three things: stops the task if the player is dead, travels to `mapId`, or runs one pass
 * that may advance the phase, revive a party member, or pick a skill and attack. A phase is marked
 * in `done` when its map has no live mob left, and `AutoManager.next` is called once all three
 * flags are set. `lastActionTime` ties the passes together: it drives both the five-second
 * retarget and the one-second wait before a map counts as cleared.
 */
import java.util.Vector;

public final class HangLevel
        extends BotTask {
    /**
     * Mob template id being hunted, always 198, 199 or 200, so `phase - 198` indexes `done`.
     */
    private int phase;
    /**
     * Boss level a mob must have to be targeted; starts at 0 and becomes 4 the first time the
     * cycle wraps from 198 back to 199, then stays 4.
     */
    private int level;
    /**
     * One cleared flag per template, indexed by `phase - 198` (198→0, 199→1, 200→2); nothing here
     * resets them.
     */
    private boolean[] done;

    public HangLevel() {
        // Resets inherited task state before the map and zone fields below are set, so the reset
        // cannot overwrite them.
        super.reset();
        mapId =
                157;
        anyZone = true;
        zoneId =
                -2;
        // Template 199 goes with map 157, the same pairing the phase switch in `update` restores.
        phase = 199;
        level =
                0;
        done = new boolean[3];
    }

    /**
     * Called once per tick; the `work` block lets any branch jump straight to `endUpdate(-1)`.
     */
    public final void update() {
        // The player's death is handled before travel or combat and skips endUpdate.
        if (BotTask
                .isPlayerDead()) {
            BotTask
                    .setStopped(true);
            return;
        }
        // Until the player is on `mapId`, each tick only asks for travel, so a phase change takes
        // effect by rerouting on the next tick.
        if (mapId
                != World.mapId) {
            goToMap(mapId,
                    zoneId,
                    targetX,
                    targetY);
            return;
        }
        Char me =
                Char
                        .myChar();
        work: {
            if (!BotTask
                    .isBusy()) {
                Mob target;
                // Keeps the current focus unless it is missing, has status 0, is invisible, or no
                // action has happened for over 5 seconds; the 5 s check frees the bot from a mob
                // it cannot damage or reach.
                if ((target = me.mobFocus) == null || target.status == 0 || !target.isVisible
                        || System.currentTimeMillis() -
                        lastActionTime >
                        5000L) {
                    Vector mobList =
                            GameScreen.mobs;
                    int i = 0;
                    Mob found;
                    // Linear scan for the first mob that is alive (hp > 0, status not 0 or 1) and
                    // matches both `phase` and `level`; `found` ends as null when none qualifies.
                    while (true) {
                        if (i >= mobList.size()) {
                            found = null;
                            break;
                        }
                        if ((found = (Mob) mobList.elementAt(i)) !=
                                null &&
                                found.hp >
                                        0 &&
                                found.status != 0 &&
                                found.status != 1 &&
                                found.templateId ==
                                        phase &&
                                found.levelBoss ==
                                        level) {
                            break;
                        }
                        i++;
                    }
                    // The scan result replaces the old focus even when it is null, so with no
                    // match the attack block below is skipped for this tick.
                    target = found;
                    // No matching mob left: once every mob on the map is dead, this phase is cleared
                    if (found == null &&
                            System.currentTimeMillis() -
                            lastActionTime > 1000L &&
                            !hasPendingAction()) {
                        // Second scan ignores template and level: a phase counts as cleared only
                        // when no live mob of any kind remains, e.g. a leftover template-199 mob
                        // blocks marking phase 200.
                        Vector allMobs =
                                GameScreen.mobs;
                        int j = 0;
                        int noneAlive;
                        while (true) {
                            if (j >= allMobs.size()) {
                                noneAlive = 1;
                                break;
                            }
                            Mob mob;
                            if ((mob = (Mob) allMobs.elementAt(
                                    j)) !=
                                    null &&
                                    mob.hp >
                                            0 &&
                                    mob.status != 0 && mob.status != 1) {
                                noneAlive = 0;
                                break;
                            }
                            j++;
                        }
                        if (noneAlive != 0) {
                            // The switch below still runs when other mobs are alive, so an
                            // unmatched phase is moved past without being marked done.
                            this.done[phase - 198] = true;
                            // Only when all three flags are set does the task hand over and skip
                            // the phase switch.
                            if (this.done[0] && this.done[1] && this.done[2]) {
                                AutoManager
                                        .next();
                                break work;
                            }
                        }
                        // Move on to the next mob template and its map
                        switch (phase) {
                            // Cycle is 198→199 (map 157), 199→200 (map 158), 200→198 (map 159);
                            // trace from the start: 199 on 157, then 200 on 158, 198 on 159, back
                            // to 199 on 157 with level 4.
                            case 198:
                                phase = 199;
                                mapId =
                                        157;
                                if (level ==
                                        0) {
                                    level =
                                            4;
                                }
                                break;
                            case 199:
                                phase = 200;
                                mapId =
                                        158;
                                break;
                            case 200:
                                phase = 198;
                                mapId =
                                        159;
                                break;
                            default:
                                break;
                        }
                        // Ends the tick after a phase change so the map check at the top of the
                        // next tick starts the travel.
                        break work;
                    }
                }
                // Revive a dead party member when a revive skill is ready
                if (Char.autoRevive &&
                        GameScreen.partyMembers.size() >
                                0 &&
                        me.classId ==
                                6 &&
                        me.hp >
                                0) {
                    // Only the first skill of template type 4 is considered; the `break` below
                    // leaves this loop whether or not it was used.
                    for (int i = 0;
                         i < me.skills.size();
                         i++) {
                        Skill skill;
                        if ((skill = (Skill) me.skills
                                .elementAt(i)) != null &&
                                skill.template.type == 4) {
                            if (!skill.isCoolingDown()) {
                                for (int j = 0;
                                     j < GameScreen.partyMembers.size();
                                     j++) {
                                    PartyMember member;
                                    // Picks the first other member whose character is loaded and
                                    // has hp ≤ 0; members with a null character are passed over.
                                    if ((member =
                                            (PartyMember)
                                            GameScreen.partyMembers
                                                    .elementAt(j)).charId !=
                                                    me.charId &&
                                            member.character != null &&
                                            member.character.hp <=
                                                    0) {
                                        Char memberChar = member.character;
                                        // Walks over only when more than 50 px away on either
                                        // axis, then pauses 500 ms before selecting the member.
                                        if (Math.abs(me.x - memberChar.x) > 50
                                                || Math.abs(me.y - memberChar.y) > 50) {
                                            Char.moveTo(memberChar.x, memberChar.y);
                                        }
                                        try {
                                            Thread.sleep(500L);
                                        } catch (InterruptedException e) {
                                        }
                                        Service.getInstance()
                                                .selectChar(member.charId);
                                        // Stamping `lastTimeUse` here is what makes
                                        // `isCoolingDown` true on later ticks, so the same revive
                                        // skill is not fired again at once.
                                        skill.lastTimeUse = System.currentTimeMillis();
                                        skill.justUsed = true;
                                        me.useSkill(
                                                    GameScreen.skillPaints[
                                                            skill.template.id],
                                                    0);
                                        try {
                                            Thread.sleep(1000L);
                                            // A revive ends the tick, so no attack happens in the
                                            // same pass.
                                            break work;
                                        } catch (InterruptedException e) {
                                            break work;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                // Attacks only when a skill is selected and the target still matches phase and
                // level, so a stale focus of another template is never hit.
                if (BotTask.currentSkill !=
                        null &&
                        target != null &&
                        target.isVisible &&
                        target.templateId ==
                                phase &&
                        target.levelBoss ==
                                level) {
                    Skill attackSkill;
                    // While the current skill cools down, look for another usable skill
                    if ((attackSkill =
                            BotTask.currentSkill)
                            .isCoolingDown() &&
                            Char.autoBuff) {
                        // First skill whose cooldown ends within 300 ms wins; a skill picked early
                        // is still sent below but not stamped, since stamping waits for the full
                        // cooldown.
                        for (int i = 0;
                             i < me.skills.size();
                             i++) {
                            Skill skill;
                            if ((skill = (Skill) me.skills.elementAt(
                                    i)) != null &&
                                    System.currentTimeMillis() - skill.lastTimeUse >= skill.coolDown -
                                            300L) {
                                check: {
                                    // A type-2 skill qualifies only if it is not a group buff (ids
                                    // 67–72) while a character is focused or group buffs are off,
                                    // skill 31 is allowed, and skill 15 is used only below the
                                    // `hpPercent` threshold.
                                    if (skill.template.type == 2) {
                                        if ((me.charFocus == null &&
                                                Char.allowGroupBuff
                                                || skill.template.id < 67 ||
                                                skill.template.id > 72) &&
                                                (Char.allowSkill31 ||
                                                        skill.template.id != 31) &&
                                                (skill.template.id != 15 ||
                                                        me.hp <
                                                                me.maxHp *
                                                                        Char.hpPercent /
                                                                        100)) {
                                            // Effect start times are compared in whole seconds, so
                                            // remaining time is `timeLength - (now - timeStart)`;
                                            // e.g. length 30, started 29 s ago leaves 1 s, which
                                            // is under 2 and lets the buff be recast.
                                            int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
                                            int j = 0;
                                            // Skip the buff while its effect still lasts at least 2 seconds
                                            while (true) {
                                                if (j >= me.effects.size()) {
                                                    // Reaching the end of the effects without a lasting
                                                    // match leaves the check block, and the skill is
                                                    // taken.
                                                    break check;
                                                }
                                                Effect effect;
                                                // Skill 58 also counts any effect of template type 7
                                                // as already active.
                                                if ((effect =
                                                        (Effect) me.effects.elementAt(
                                                                j)) !=
                                                        null &&
                                                        (effect.template.id ==
                                                                skill.template.effectId ||
                                                                skill.template.id == 58 &&
                                                                        effect.template.type ==
                                                                        7) &&
                                                        effect.timeLength -
                                                                (nowSeconds -
                                                                        effect.timeStart) >=
                                                                2) {
                                                    break;
                                                }
                                                j++;
                                            }
                                        }
                                        // Reached when a lasting effect was found or the type-2
                                        // conditions failed, so the skill is passed over.
                                        continue;
                                    }
                                    // Parsed as `(type 3, non-boss, target above half hp) ? A :
                                    // B`, because `?:` binds looser than `&&` and `||`; a true
                                    // result skips the skill. In the first case A skips skill 4
                                    // unless the HP check blocks it. Otherwise B skips every id
                                    // except 7, 16, 25, 34 and 43, and also skips those five
                                    // against a non-boss below half hp, skips 7 and 16 when the
                                    // target is disabled, 25 and 34 when it is not burning, and 43
                                    // when it is not frozen.
                                    if (skill.template.type == 3 &&
                                            target.levelBoss ==
                                            0 &&
                                            target.hp >
                                                    target.maxHp / 2
                                            ? skill.template.id == 4 &&
                                            (!Char.checkHpForSkill4 ||
                                                    me.hp >=
                                                            me.maxHp *
                                                                    Char.hpPercent /
                                                                    100)
                                            : skill.template.id != 7 &&
                                            skill.template.id != 16 &&
                                            skill.template.id != 25 &&
                                            skill.template.id != 34 &&
                                            skill.template.id != 43 ||
                                            target.levelBoss ==
                                                    0 &&
                                                    target.hp <
                                                            target.maxHp / 2 ||
                                            (skill.template.id == 7 ||
                                                    skill.template.id == 16) &&
                                                    target.isDisabled ||
                                            (skill.template.id == 25 ||
                                                    skill.template.id == 34) &&
                                                    !target.isBurning ||
                                            skill.template.id == 43 &&
                                                    !target.isFrozen) {
                                        continue;
                                    }
                                }
                                // The 500 ms pause comes before the substitute is sent.
                                attackSkill = skill;
                                try {
                                    Thread.sleep(500L);
                                    break;
                                } catch (InterruptedException e) {
                                    break;
                                }
                            }
                        }
                    }
                    // Only type 1 and type 3 skills close the distance; each axis is checked
                    // against the skill's own range.
                    if ((attackSkill.template.type == 1 || attackSkill.template.type == 3) &&
                            (MathUtil
                                    .abs(
                                            me.x -
                                                    target.x) >
                            attackSkill.rangeX ||
                            MathUtil.abs(
                                    me.y - target.y) >
                                    attackSkill.rangeY)) {
                        moveToMob(target);
                    }
                    // The server is told the skill before every send, so the substituted skill is
                    // the one applied.
                    Service
                            .getInstance()
                            .selectSkill(attackSkill.template.id);
                    // Type 2 is cast on the player alone; the other types build a target list.
                    if (attackSkill.template.type == 2) {
                        Service
                                .getInstance()
                                .sendSelfSkill();
                    } else {
                        // Both lists are shared statics, cleared each attack so no earlier target
                        // carries over; `targetChars` stays empty here but still counts toward
                        // `maxTargets`.
                        BotTask.targetMobs
                                .removeAllElements();
                        BotTask.targetChars
                                .removeAllElements();
                        if (target != null) {
                            BotTask.targetMobs
                                    .addElement(target);
                            // Add nearby mobs up to the skill's target limit
                            for (int i = 0;
                                 i < GameScreen.mobs.size() &&
                                            BotTask.targetMobs
                                                    .size() +
                                                    BotTask.targetChars
                                                            .size() <
                                            attackSkill.maxTargets;
                                 i++) {
                                Mob mob;
                                // Neighbours must lie within 100 px horizontally and 50 px
                                // vertically of the target; e.g. with `maxTargets` 3 the target
                                // plus the first two such mobs in list order are sent.
                                if ((mob =
                                        (Mob)
                                        GameScreen.mobs
                                                .elementAt(i)).status != 0 &&
                                        mob.status != 1 &&
                                        !mob.equals(target) &&
                                        target.x -
                                                100 <=
                                                        mob.x &&
                                        mob.x <=
                                                        target.x +
                                                        100 &&
                                        target.y -
                                                        50 <=
                                                        mob.y &&
                                        mob.y <=
                                                        target.y +
                                                        50) {
                                    BotTask.targetMobs
                                            .addElement(mob);
                                }
                            }
                        }
                        Service
                                .getInstance()
                                .sendAttack(BotTask.targetMobs,
                                        BotTask.targetChars,
                                        1);
                    }
                    // Full cooldown is required here, so the animation plays only when the skill
                    // was truly off cooldown; it is skipped when `AutoManager.silentSkills` is
                    // set.
                    if (System.currentTimeMillis() -
                            attackSkill.lastTimeUse >=
                            attackSkill.coolDown) {
                        attackSkill.lastTimeUse = System.currentTimeMillis();
                        attackSkill.justUsed = true;
                        if (!AutoManager
                                .silentSkills) {
                            me.useSkill(
                                    GameScreen.skillPaints[
                                            attackSkill
                                                    .template
                                                    .id],
                                    0);
                        }
                    }
                    // Refreshed after every attack, which keeps the current focus within the 5 s
                    // window and holds off the cleared-map check for 1 s.
                    lastActionTime =
                            System.currentTimeMillis();
                    // Skill 15 holds the thread for 2 seconds after it is sent.
                    if (attackSkill.template.id == 15) {
                        try {
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        }
        // Every path reaches this except the player's death and map travel.
        endUpdate(-1);
    }

    /**
     * Label shows only the boss level, e.g. "Hang 9x Lvl 4" after the first full cycle.
     */
    public final String toString() {
        return new StringBuffer("Hang 9x Lvl ")
                .append(level)
                .toString();
    }
}
