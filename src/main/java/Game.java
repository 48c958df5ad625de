/**
 * Bot task that, while the player's task 20 is short of its final step, moves to map 74, targets
 * mob 69 and attacks with 221, calling usePotion(17) below half mana and usePotion(16) below
 * three-quarter HP; otherwise it defers to AutoManager.next().
 */
public final class Game extends BotTask
{
    public Game()
    {
        super.reset();
    }

    @Override
    protected final void update()
    {
        Char me;
        // A dead character stops the whole bot before any task logic runs.
        if ((me = Char.myChar()).hp
        <= 0)
        {
            BotTask.setStopped(true);
            return;
        }
        // The last step is excluded: with 5 steps, indexes 0 to 3 keep farming here and index 4
        // falls to AutoManager.next().
        if (me.taskId
        == 20 && me.task.index
        < me.task.steps
        .length - 1)
        {
            if (World.mapId
            != 74)
            {
                // Returning defers attacking to a later update once on map 74.
                goToMap(74, -2, -1, -1);
                return;
            }
            selectMob(69, -1);
            attack(221);
            if (Char.myChar().mp
            < Char.myChar().maxMp
            / 2)
            {
                Char.myChar()
                .usePotion(17);
            }
            if (Char.myChar().hp
            < Char.myChar().maxHp
            * 3 / 4)
            {
                // Whole seconds, matching the subtraction against timeStart and timeLength below.
                int now = (int) (System.currentTimeMillis() / 1000L);
                // Skip while an effect with id 21 still has at least 2 seconds left
                for (int i = 0; i < Char.myChar().effects
                .size(); ++i)
                {
                    Effect effect;
                    if ((effect = (Effect) Char.myChar().effects
                    .elementAt(i)).template.id
                    == 21 && effect.timeLength - (now - effect.timeStart)
                    >= 2)
                    {
                        return;
                    }
                }
                Char.myChar()
                .usePotion(16) ;
                return;
            }
        }
        else {
            AutoManager.next();
        }
    }

    @Override
    public final String toString()
    {
        return "Đánh Heo";
    }
}
