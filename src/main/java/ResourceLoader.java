import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public final class ResourceLoader {
	/** The whole resource, read into memory (so available() is its length), or null if absent. */
	public static DataInputStream open(String name) {
		try {
			InputStream in = ResourceLoader.class.getResourceAsStream(name);
			if (in == null)
				return null;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int n;
			while ((n = in.read(buf)) > 0)
				bytes.write(buf, 0, n);
			in.close();
			return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		} catch (Exception e) {
			return null;
		}
	}

	public static int abs(int v) {
		return MathUtil.abs(v);
	}
}
