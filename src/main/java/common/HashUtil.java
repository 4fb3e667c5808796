package common;

/** Number parsing that never throws: bad input gives 0 (hash falls back to the string's hash). */
public final class HashUtil {

    private HashUtil() {
    }

    public static int toInt(String text) {
        if (text == null) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static Integer parseInteger(String text) {
        return toInt(text);
    }

    /** The number the text holds, or its string hash when it is not a number. */
    public static int hash(String text) {
        if (text == null) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return text.hashCode();
        }
    }

    /** "1,2,3" to {1, 2, 3}; an empty text gives an empty array. */
    public static int[] parseIntArray(String text) {
        if (text == null || text.trim().isEmpty()) return new int[0];
        String[] parts = text.split("[,，]");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = toInt(parts[i]);
        return out;
    }
}
