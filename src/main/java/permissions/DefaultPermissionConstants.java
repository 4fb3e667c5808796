package permissions;

/** The permission sets of app.core.PermissionConstants under the name some callers use. */
public class DefaultPermissionConstants extends app.core.PermissionConstants {
}
