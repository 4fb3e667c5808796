package util;

/** Whether this build is under app-store review (RomUtils.isHuaWeiViewed). */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static boolean isInReview() {
        return rom.RomUtils.isHuaWeiViewed();
    }
}
