package config;

/** The permission sets of app.core2.PermissionConstants under the name some callers use. */
public class PermissionGroups extends app.core2.PermissionConstants {
}
