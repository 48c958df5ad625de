/**
 * Builds map or screen markers whose icon is picked from a type code by the same switch in both
 * constructors. One constructor places a marker at x and y. The other binds it to a character by
 * id, using the local character when the id matches and otherwise looking it up in
 * OverlayRegistry. updateAll later repeats that lookup for registered overlays.
 */
public final class Overlay {
	public int id;
	public int x, y;       
	public String label; 
	public short iconId; 
	public boolean visible;
	public Char owner;

	/**
	 * Leaves id at 0, visible false and owner null, so this marker is never bound to a character.
	 */
	public Overlay(byte type, int x, String label, int y) {
		// the class icon depends on the overlay type
		switch (type) {
			
			case 0:
				this.iconId = 647;
				break;
			case 1:
				this.iconId = 1182;
				break;
			case 2:
				this.iconId = 1181;
				break;
			case 3:
				this.iconId = 643;
				break;
			case 4:
				this.iconId = 645;
				break;
			case 5:
				this.iconId = 676;
				break;
			case 6:
				this.iconId = 1119;
				break;
			// A type outside 0 to 6 leaves iconId at 0.
			default:
				break;
		}
		this.label = label;
		this.x = x;
		this.y = y;
	}
	public Overlay(int id, byte type, String label, boolean visible) {
		this.id = id;
		this.visible = visible;
		// the class icon depends on the overlay type
		switch (type) {
			
			case 0:
				this.iconId = 647;
				break;
			case 1:
				this.iconId = 1182;
				break;
			case 2:
				this.iconId = 1181;
				break;
			case 3:
				this.iconId = 643;
				break;
			case 4:
				this.iconId = 645;
				break;
			case 5:
				this.iconId = 676;
				break;
			case 6:
				this.iconId = 1119;
				break;
			default:
				break;
		}
		this.label = label;
		// The local character is bound directly and is never looked up in the registry.
		if (id == Char.myChar().charId) {
			this.owner = Char.myChar();
			return;
		}
		this.owner = OverlayRegistry.find(id);
	}
	/**
	 * Re-resolves each registered overlay's owner except the local character's, so owners follow
	 * the registry's current contents.
	 */
	public static void updateAll() {
		for (int i = 0; i < OverlayRegistry.overlays.size(); i++) {
			Overlay o = (Overlay) OverlayRegistry.overlays.elementAt(i);
			if (o.id != Char.myChar().charId) {
				o.owner = OverlayRegistry.find(o.id);
			}
		}
	}
	/**
	 * Clears only the first overlay with this id, so a later duplicate keeps its owner.
	 */
	public static void unbind(int id) {
		for (int i = 0; i < OverlayRegistry.overlays.size(); i++) {
			Overlay o = (Overlay) OverlayRegistry.overlays.elementAt(i);
			if (o.id == id) {
				o.owner = null;
				return;
			}
		}
	}
}
