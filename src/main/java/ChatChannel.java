import java.util.Vector;

public final class ChatChannel
{
    public String name;
    public int kind;
    public Vector messages;
    public long lastUpdate;

    public ChatChannel(final String name, final int kind)
    {
        messages = new Vector();
        lastUpdate = 0L;
        this.name = name;
        this.kind = kind;
    }

    public final void addMessage(final String sender, final String text)
    {
        // Follow new lines only if the view already shows the last line of this channel
        final boolean atBottom = ChatView.open && ConfigIndex.getInstance().current() == this && ChatView.scrollPosition == messages.size() - 1;
        // The bottom check must run before this append, since each added line raises the size it
        // compares against.
        messages.addElement((new StringBuilder()).append("c3@").append(String.valueOf(sender)).toString());
        final Vector lines = TextWrapper.instance.wrapLines(text, 160);
        for(int i = 0; i < lines.size(); i++)
            messages.addElement((new StringBuffer()).append("c0").append(lines.elementAt(i)).toString());

        if(atBottom)
            ChatView.getInstance().scrollToBottom();
        trimMessages();
    }

    public final void addText(final String text)
    {
        // Follow new lines only if the view already shows the last line of this channel
        final boolean atBottom = ChatView.open && ConfigIndex.getInstance().current() == this && ChatView.scrollPosition == messages.size() - 1;
        // Unlike addMessage, the wrapped lines are stored with no header line and no prefix.
        final Vector lines = TextWrapper.instance.wrapLines(text, 160);
        for(int i = 0; i < lines.size(); i++)
            messages.addElement(lines.elementAt(i));

        if(atBottom)
            ChatView.getInstance().scrollToBottom();
        trimMessages();
    }

    // Caps the list at 50 entries, always keeping the first one
    private void trimMessages()
    {
        // Each removal at index 1 shifts later lines down by one; 53 entries lose three lines
        // after the first, leaving 50.
        while(messages.size() > 50) 
            messages.removeElementAt(1);
    }
}
