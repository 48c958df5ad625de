import java.util.Vector;

public final class ConfigIndex
{
    public Vector entries;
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

        // Wraps past the last entry back to 0; on an empty list size() - 1 is -1, so index also
        // becomes 0.
        if (index > entries.size() - 1)
        {
            index = 0;
        }
    }

    public final void previous()
    {
        index--;

        // On an empty list this leaves index at -1, so current() must not be called until an entry
        // exists.
        if (index < 0)
        {
            index = entries.size() - 1;
        }
    }

    public final void setIndex(int i)
    {
        index = i;
    }

    public final void setEntry(ChatChannel e)
    {
        index = entries.indexOf(e);
    }

    public final void moveToLast()
    {
        index = entries.size() - 1;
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
        entries = new Vector();
        index = 0;
        names = new Vector();
        
        ChatChannel entry1 = new ChatChannel(ConfigBlock.worldTab[0], 0);
        ChatChannel entry3 = new ChatChannel(ConfigBlock.partyTab[0], 1);
        ChatChannel entry4 = new ChatChannel(ConfigBlock.infoTab[0], 3);
        ChatChannel entry5 = new ChatChannel(ConfigBlock.clanTab[0], 4);
        entries.addElement(entry1);
        entries.addElement(entry3);
        entries.addElement(entry4);
        entries.addElement(entry5);
        // The four entries must be added before these lookups, since find returns null for a key
        // not yet in entries.
        ChatChannel entry = find(ConfigBlock.infoTab[0]);
        entry.addText("c8" + ConfigBlock.infoTab[1]);
        entry.addText("c8" + ConfigBlock.infoTab[2]);
        entry.addText("c8" + ConfigBlock.infoTab[3]);
        find(ConfigBlock.partyTab[0]).addText("c8" + ConfigBlock.partyTab[1]);
        find(ConfigBlock.clanTab[0]).addText("c8" + ConfigBlock.clanTab[1]);
        find(ConfigBlock.worldTab[0]).addText("c8" + ConfigBlock.worldTab[1]);
    }

    public final ChatChannel find(String key)
    {
      
        for (int i = 0; i < entries.size(); i++)
        {
            ChatChannel m=(ChatChannel)entries.elementAt(i);
		if (m.name.equals(key))
                return m;
        }
        return null;
    }

    public final void put(String key, String name, String value)
    {
        ChatChannel entry;
        entry = find(key);

        // A missing key gets a new entry first, so after put the key always exists exactly once.
        if (entry == null)
        {
            entry = create(key);
        }

        entry.addMessage(name, value);
    }

    public final ChatChannel current()
    {
        // Index is not range-checked here; setIndex accepts any value.
        return (ChatChannel)entries.elementAt(index);
    }

    public final ChatChannel create(String s)
    {
        ChatChannel entry = new ChatChannel(s, 2);

        if (!compact)
        {
            entry.addText("c2" + ConfigBlock.privateHint);
        }

        entries.addElement(entry);
        return entry;
    }

    public final void addName(String s)
    {
        // Names are kept unique, so removeName only needs to drop the first match.
        for (int i = 0; i < names.size(); i++)
        {
            if (((String)names.elementAt(i)).equals(s))
            {
                return;
            }
        }

        names.addElement(s);
    }

    public final boolean hasName(String s)
    {
        for (int i = 0; i < names.size(); i++)
        {
            if (((String)names.elementAt(i)).equals(s))
            {
                return true;
            }
        }

        return false;
    }

    public final void removeName(String s)
    {
        for (int i = 0; i < names.size(); i++)
        {
            if (((String)names.elementAt(i)).equals(s))
            {
                names.removeElementAt(i);
                return;
            }
        }
    }
}
