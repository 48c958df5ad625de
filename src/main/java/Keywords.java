public final class Keywords {
    // CodeConverter's words: [0] before the extra field, [1..6] after the name for types 0..5.
    public static final String[] WORDS = {"at", ":", "bought", "sold", "won", "'s gift:", "lost"};
}
