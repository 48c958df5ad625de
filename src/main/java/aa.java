/**
 * Loads a mode, host and port once, during class initialization, from a classpath resource of the
 * form mode:host:port into public static fields.
 */
public class aa {
  public static String host;
  public static int port;
  public static String mode;

  private static Class configClass;

  // Reads "mode:host:port" from the /vhd.txt resource, falling back to local defaults.
  static {
    java.io.InputStream stream = null;
    try {
      // Looks up the Class once by name and caches it in configClass; a missing resource throws so
      // the defaults apply.
      stream = ((configClass == null) ? (configClass = classForName("aa")) : configClass).getResourceAsStream("/vhd.txt");
      if (stream == null) throw new Exception();

      java.io.InputStreamReader reader = new java.io.InputStreamReader(stream, "UTF-8");
      StringBuffer buffer = new StringBuffer();

      int ch;
      while ((ch = reader.read()) != -1) {
        buffer.append((char) ch);
      }

      String content = buffer.toString().trim();
      int firstColon = content.indexOf(':');
      int lastColon = content.lastIndexOf(':');

      // Needs a non-empty mode and two distinct colons, so "a:h:9" gives mode a, host h, port 9.
      if ((firstColon <= 0) || (lastColon <= firstColon)) {
        throw new Exception();
      }

      mode = content.substring(0, firstColon).trim();
      host = content.substring(firstColon + 1, lastColon).trim();
      port = Integer.parseInt(content.substring(lastColon + 1).trim());
    } catch (Exception e) {
      // Any failure, including a non-numeric port, overwrites all three fields, even ones already
      // parsed.
      mode = "local";
      host = "127.0.0.1";
      port = 14444;
    } finally {
      try {
        if (stream != null) stream.close();
      } catch (Exception e) {
      }
    }
  }

  private static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
