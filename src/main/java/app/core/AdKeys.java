package app.core;

/**
 * Built-in ad SDK app ids, used until the server config gives others.
 */
public final class AdKeys {
    public static final String ttAdKey = PermissionConstants.DEFAULT_TT_APP_ID;
    public static final String ksAdKey = PermissionConstants.DEFAULT_KS_APP_ID;
    public static final String gdtAdKey = PermissionConstants.DEFAULT_GDT_APP_ID;

    private AdKeys() {
    }
}
