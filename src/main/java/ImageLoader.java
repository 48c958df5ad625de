import javax.microedition.lcdui.Image;

public final class ImageLoader {
	/** PNG bytes to an image, or null when there are none or they are no image. */
	public static Image load(byte[] data) {
		try {
			return Image.createImage(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}
}
