/*
 * Static values shared across the process: directory path segments built with the platform
 * separator, session state, service codes, debug and test flags, and the current and default list
 * type. Every field except the two path segments is mutable.
 */
package app.global;

import com.galmevio.client.domain.enums.EnumCrbtListType;

import java.io.File;

public final class RingConstants {

    public static final String ringDir = File.separator + "ring";
    public static final String ringCacheDir = File.separator + "ring_cache";
    public static String sessionId;
    public static boolean loggedIn;
    public static String defaultServiceCode = "1404";
    public static String serviceCodeA = "1500";
    public static String serviceCodeB = "1502";
    public static String extraParam = "";
    public static boolean debugFlag = false;
    public static boolean testFlag = false;
    /**
     * Starts equal to defaultListType, so the current type can be changed and later restored from
     * the default.
     */
    public static int listType = EnumCrbtListType.彩铃1.getValue();
    public static int defaultListType = EnumCrbtListType.彩铃1.getValue();
}
