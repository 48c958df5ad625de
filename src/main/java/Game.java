public final class Game extends GameMode
{
    public Game()
    {
        super.initialize();
    }

    @Override
    protected final void update()
    {
        Player t;
        // The mode stops entirely once local HP reaches zero or below, before any task logic runs.
        if ((t = Player.getLocal()).hp
        <= 0)
        {
            GameMode.stop(true);
            return;
        }
        // Only runs while task 20 has a step left before its last one; otherwise control passes to
        // the next task.
        if (t.taskId
        == 20 && t.task.index
        < t.task.steps
        .length - 1)
        {
            if (World.mapId
            != 74)
            {
                // Returning here means no targeting or attacking happens until the player is on
                // map 74.
                goToMap(74, -2, -1, -1);
                return;
            }
            selectMob(69, -1);
            attack(221);
            if (Player.getLocal().mp
            < Player.getLocal().maxMp
            / 2)
            {
                Player.getLocal()
                .usePotion(17);
            }
            // Multiplying before dividing keeps precision; maxHp 200 gives a threshold of 150.
            if (Player.getLocal().hp
            < Player.getLocal().maxHp
            * 3 / 4)
            {
                // Whole seconds, compared against the effect's startTime and duration.
                int now = (int) (System.currentTimeMillis() / 1000L);
                // Skip while an effect with id 21 still has at least 2 seconds left
                for (int i = 0; i < Player.getLocal().effects
                .size(); ++i)
                {
                    Effect o;
                    if ((o = (Effect) Player.getLocal().effects
                    .elementAt(i)).template.id
                    == 21 && o.duration - (now - o.startTime)
                    >= 2)
                    {
                        return;
                    }
                }
                Player.getLocal()
                .usePotion(16) ;
                return;
            }
        }
        else {
            AutoPlay.nextTask();
        }
    }

    @Override
    public final String toString()
    {
        return "Đánh Heo";
    }
}
