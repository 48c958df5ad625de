/**
 * Converts comma-separated text records into prefixed code lines collected in the public result
 * string. Only convert is exercised here, and it reads no other field. Callers read result after
 * each call.
 */
public final class CodeConverter {

    public String source = "";
    public int counter;
    public int borderColor;
    public int depth;
    public int offset;
    public int baseSize;
    public int level;
    public int cellSize2;
    public int limit;
    public String label = "";
    public String groupCode = "";
    public String result = "";
    public String suffix = "";
    public int cellSize;
    public int limitY;
    public CodeEntry[] byteCount;

    public CodeConverter() {
    }

    // Turns each "name,type,value,extra" line into a prefixed code line; malformed lines are skipped.
    public final void convert(String text) {
        String lines[] = TextUtil.split(text, "\n");
        // Clearing first makes each call replace the previous output instead of appending to it.
        result = "";
        try {
            for (int j = 0; j < lines.length; j++) {
                // The trimmed value is stored back so whitespace-only lines count as empty and are
                // skipped.
                lines[j] = lines[j].trim();
                if (lines[j].equals(""))
                    continue;
                try {
                    // Too few fields or a non-numeric type throws here, and the inner catch drops
                    // just that line while earlier output stays.
                    String fields[] = TextUtil.split(lines[j], ",");
                    String line = fields[0];
                    int type = Integer.parseInt(fields[1]);
                    // For example, "a,1,5,x" becomes "c1a", then WORDS[2], the formatted 5,
                    // WORDS[0] and "x". A type outside 0 to 5 keeps the bare name, which is still
                    // appended.
                    if (type == 0)
                        line = "c0" + line + Keywords.WORDS[1] + " " + TextUtil.formatValue(fields[2]) + " " + Keywords.WORDS[0] + " " + fields[3];
                    else if (type == 1)
                        line = "c1" + line + " " + Keywords.WORDS[2] + " " + TextUtil.formatValue(fields[2]) + " " + Keywords.WORDS[0] + " " + fields[3];
                    else if (type == 2)
                        line = "c2" + line + " " + Keywords.WORDS[3] + " " + TextUtil.formatValue(fields[2]) + " " + Keywords.WORDS[0] + " " + fields[3];
                    else if (type == 3)
                        line = "c1" + line + " " + Keywords.WORDS[4] + " " + TextUtil.formatValue(fields[2]) + " " + Keywords.WORDS[0] + " " + fields[3];
                    else if (type == 4)
                        line = "c1" + line + Keywords.WORDS[5] + " " + TextUtil.formatValue(fields[2]) + " " + Keywords.WORDS[0] + " " + fields[3];
                    else if (type == 5)
                        line = "c2" + line + " " + Keywords.WORDS[6] + " " + TextUtil.formatValue(fields[2]) + " " + Keywords.WORDS[0] + " " + fields[3];
                    // Every kept line, including the last, ends with a newline.
                    result = result + line + "\n";
                } catch (Exception ex) {
                }
            }

            return;
        } catch (Exception exception) {
            return;
        }
    }
}
