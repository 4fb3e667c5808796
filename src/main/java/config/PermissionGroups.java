package config;

/** The permission sets of app.core.PermissionConstants under the name some callers use. */
public class PermissionGroups extends app.core.PermissionConstants {
}
