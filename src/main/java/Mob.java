public final class Mob {
    public int mobId;
    public int templateId;
    public int levelBoss;
    public int x;
    public int y;
    // the sprite's size (Follower aims at its upper part)
    public int width = 24;
    public int height = 24;
    public int hp;
    public int maxHp;
    public int status;
    public boolean isVisible = true;
    public boolean isDisabled;
    public boolean isBurning;
    public boolean isFrozen;
}
