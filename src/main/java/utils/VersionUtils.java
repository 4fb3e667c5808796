package utils;

/** Version checks of app.util.StringUtils; checkVersion is "the ROM version is at least". */
public class VersionUtils extends app.util.StringUtils {

    public static boolean checkVersion(String version) {
        return isVersionAtLeast(version);
    }
}
