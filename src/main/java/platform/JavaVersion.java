package platform;

/** Major version of the running Java platform, read from "java.version"; 6 when it can't be read (Android). */
public final class JavaVersion {
    private static final int MAJOR = parse(System.getProperty("java.version"));

    private JavaVersion() {
    }

    // "1.8.0_292" -> 8, "11.0.2" -> 11, "17" -> 17
    static int parse(String version) {
        if (version == null) {
            return 6;
        }
        String[] parts = version.split("[._\\-+]");
        try {
            int first = Integer.parseInt(parts[0]);
            if (first == 1 && parts.length > 1) {
                return Integer.parseInt(parts[1]);
            }
            return first > 1 ? first : 6;
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static int getMajorVersion() {
        return MAJOR;
    }
}
