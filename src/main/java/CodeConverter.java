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
        new Initializer();
    }

    // Turns each "name,type,value,extra" line into a prefixed code line; malformed lines are skipped.
    public final void convert(String str) {
        String lines[] = TextUtil.split(str, "\n");
        // Cleared first so each call holds only this input's output; input with no usable line
        // leaves it empty.
        result = "";
        try {
            for (int j = 0; j < lines.length; j++) {
                lines[j] = lines[j].trim();
                if (lines[j].equals(""))
                    continue;
                // A missing field or a non-numeric type throws inside this block, so only that
                // line is dropped and earlier output is kept.
                try {
                    String codeStr[] = TextUtil.split(lines[j], ",");
                    String s1 = codeStr[0];
                    int k = Integer.parseInt(codeStr[1]);
                    // Types 1, 3 and 4 take the "c1" prefix, and types 2 and 5 take "c2". Types 0
                    // and 4 put no space between name and keyword.
                    if (k == 0)
                        s1 = "c0" + s1 + Keywords.WORDS[1] + " " + TextUtil.formatValue(codeStr[2]) + " " + Keywords.WORDS[0] + " " + codeStr[3];
                    else if (k == 1)
                        s1 = "c1" + s1 + " " + Keywords.WORDS[2] + " " + TextUtil.formatValue(codeStr[2]) + " " + Keywords.WORDS[0] + " " + codeStr[3];
                    else if (k == 2)
                        s1 = "c2" + s1 + " " + Keywords.WORDS[3] + " " + TextUtil.formatValue(codeStr[2]) + " " + Keywords.WORDS[0] + " " + codeStr[3];
                    else if (k == 3)
                        s1 = "c1" + s1 + " " + Keywords.WORDS[4] + " " + TextUtil.formatValue(codeStr[2]) + " " + Keywords.WORDS[0] + " " + codeStr[3];
                    else if (k == 4)
                        s1 = "c1" + s1 + Keywords.WORDS[5] + " " + TextUtil.formatValue(codeStr[2]) + " " + Keywords.WORDS[0] + " " + codeStr[3];
                    else if (k == 5)
                        s1 = "c2" + s1 + " " + Keywords.WORDS[6] + " " + TextUtil.formatValue(codeStr[2]) + " " + Keywords.WORDS[0] + " " + codeStr[3];
                    // Any other type appends the bare name, even when the line has only two
                    // fields.
                    result = result + s1 + "\n";
                } catch (Exception ex) {
                }
            }

            return;
        } catch (Exception exception) {
            return;
        }
    }
}
