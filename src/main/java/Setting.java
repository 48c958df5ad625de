/** Whether "auto-hit + item filter" (AutoHitFilter) runs; its menu label shows it. */
public final class Setting {
    public static boolean active;
}
