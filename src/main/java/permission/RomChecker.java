package permission;

/** The ROM checks of rom.RomUtils under the name some callers use. */
public class RomChecker extends rom.RomUtils {
}
