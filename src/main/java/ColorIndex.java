public final class ColorIndex
{

    public boolean flag;

    public int index;

    public ColorContext context;

    public ColorTable table;

    public ColorInfo color;

    // Looks up the color value stored at this index in the table
    public final int getColor()
    {
        // Throws unless table is set and index lies within entries.
        return table.entries[index].value;
    }

}
