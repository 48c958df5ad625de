/*
 * Keeps an ordered list of chat channels with a cursor into it, plus a separate list of unique
 * name strings. The constructor seeds four channels, built with second arguments 0, 1, 3 and 4,
 * from the ConfigBlock tab arrays and gives each its opening text. put sends a message to the
 * channel whose name matches a key, appending a new channel when none does. next and previous move
 * the cursor with wraparound, current reads the channel under it, and getInstance hands out one
 * shared object.
 */
import java.util.Vector;

public final class ConfigIndex
{
    public Vector channels;
    public int index;
    public static boolean enabled;
    public static boolean initialized;
    public static boolean compact;
    public static boolean locked;
    public Vector names;
    //單例模式
    static ConfigIndex instance;

    public final void next()
    {
        index++;

        // Wraps past the end back to the first channel; with four channels, index 3 becomes 4 and
        // then resets to 0.
        if (index > channels.size() - 1)
        {
            index = 0;
        }
    }

    public final void previous()
    {
        index--;

        // Wraps below zero to the last slot; with four channels, 0 becomes -1 and then 3.
        if (index < 0)
        {
            index = channels.size() - 1;
        }
    }

    public final void setIndex(int i)
    {
        // Unchecked, so callers must pass 0 to channels.size()-1 or current will fail.
        index = i;
    }

    public final void setChannel(ChatChannel channel)
    {
        // indexOf gives -1 for a channel not in the list, which current cannot read.
        index = channels.indexOf(channel);
    }

    public final void moveToLast()
    {
        index = channels.size() - 1;
    }
    //單例模式建立物件
  public static ConfigIndex getInstance() {
      //第一次呼叫時建立物件，之後回傳同一個物件
    if (instance == null)
      instance = new ConfigIndex();

     return instance;
    }

    //初始化 屬性
    public ConfigIndex() {
        channels = new Vector();
        index = 0;
        names = new Vector();
        
        ChatChannel world = new ChatChannel(ConfigBlock.worldTab[0], 0);
        ChatChannel party = new ChatChannel(ConfigBlock.partyTab[0], 1);
        ChatChannel info = new ChatChannel(ConfigBlock.infoTab[0], 3);
        ChatChannel clan = new ChatChannel(ConfigBlock.clanTab[0], 4);
        channels.addElement(world);
        channels.addElement(party);
        channels.addElement(info);
        channels.addElement(clan);
        // The four channels must be added before these lookups, since find returns null for a key
        // not yet in channels.
        ChatChannel entry = find(ConfigBlock.infoTab[0]);
        // Slot 0 of each tab array is the channel name; the later slots become its opening lines.
        entry.addText("c8" + ConfigBlock.infoTab[1]);
        entry.addText("c8" + ConfigBlock.infoTab[2]);
        entry.addText("c8" + ConfigBlock.infoTab[3]);
        find(ConfigBlock.partyTab[0]).addText("c8" + ConfigBlock.partyTab[1]);
        find(ConfigBlock.clanTab[0]).addText("c8" + ConfigBlock.clanTab[1]);
        find(ConfigBlock.worldTab[0]).addText("c8" + ConfigBlock.worldTab[1]);
    }

    public final ChatChannel find(String key)
    {
      
        for (int i = 0; i < channels.size(); i++)
        {
            ChatChannel m=(ChatChannel)channels.elementAt(i);
		// The first channel whose name equals the key wins; a null key matches nothing and yields
		// null.
		if (m.name.equals(key))
                return m;
        }
        return null;
    }

    public final void put(String key, String sender, String text)
    {
        ChatChannel entry;
        entry = find(key);

        if (entry == null)
        {
            // New channels are appended, so existing positions and the cursor stay valid.
            entry = create(key);
        }

        entry.addMessage(sender, text);
    }

    public final ChatChannel current()
    {
        return (ChatChannel)channels.elementAt(index);
    }

    public final ChatChannel create(String name)
    {
        ChatChannel entry = new ChatChannel(name, 2);

        // When compact is set, new channels start without the hint line.
        if (!compact)
        {
            entry.addText("c2" + ConfigBlock.privateHint);
        }

        channels.addElement(entry);
        return entry;
    }

    public final void addName(String name)
    {
        for (int i = 0; i < names.size(); i++)
        {
            // The linear check keeps names free of duplicates.
            if (names.elementAt(i).equals(name))
            {
                return;
            }
        }

        names.addElement(name);
    }

    public final boolean hasName(String name)
    {
        for (int i = 0; i < names.size(); i++)
        {
            if (names.elementAt(i).equals(name))
            {
                return true;
            }
        }

        return false;
    }

    public final void removeName(String name)
    {
        for (int i = 0; i < names.size(); i++)
        {
            if (names.elementAt(i).equals(name))
            {
                // Because addName never stores a name twice, removing the first match clears it.
                names.removeElementAt(i);
                return;
            }
        }
    }
}
