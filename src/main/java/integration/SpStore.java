package integration;

/** The same preference shortcuts as prefs.SpUtils, under the name its callers use. */
public class SpStore extends prefs.SpUtils {
}
