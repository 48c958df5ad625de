import javax.microedition.lcdui.Image;

/** A skill effect's image. */
public final class EffectSheet {
	public Image image;
}
