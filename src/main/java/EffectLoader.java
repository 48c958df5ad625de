import java.util.Hashtable;

/** Skill effect data and images asked from the server (message 43), by effect id. */
public final class EffectLoader {
	public static Hashtable cache = new Hashtable();
	private static Hashtable sheets = new Hashtable();

	/** Asks once: the not-ready entry put first keeps later calls from asking again. */
	public static void request(short id) {
		if (cache.get(String.valueOf(id)) != null)
			return;
		cache.put(String.valueOf(id), new LoadedEffectData());
		try {
			PacketEntry p = new PacketEntry((byte) 43);
			p.out.writeShort(id);
			SocketLink.getInstance().send(p);
		} catch (Exception e) {
		}
	}

	/** The server's answer: data in SkillEffectData.read's format and the sheet's PNG bytes. */
	public static void receive(short id, byte[] data, byte[] png) {
		SkillEffectData parsed = new SkillEffectData();
		parsed.read(data);
		LoadedEffectData entry = new LoadedEffectData();
		entry.effects = parsed.effects;
		entry.regions = parsed.regions;
		entry.baseWidth = parsed.baseWidth;
		entry.maxOffsetY = parsed.maxOffsetY;
		entry.sequence = parsed.sequence;
		entry.header = parsed.header;
		entry.blocks = parsed.blocks;
		entry.ready = parsed.blocks[3] != null;
		cache.put(String.valueOf(id), entry);
		get(id).image = ImageLoader.load(png);
	}

	/** The sheet of an effect: the server's image, else the bundled /effdata/<id>.png. */
	public static EffectSheet get(short id) {
		EffectSheet sheet = (EffectSheet) sheets.get(String.valueOf(id));
		if (sheet == null) {
			sheet = new EffectSheet();
			sheets.put(String.valueOf(id), sheet);
			sheet.image = GameCanvas.loadImage("/effdata/" + id + ".png");
		}
		return sheet;
	}
}
