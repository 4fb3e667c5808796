package permissions;

/** The permission sets of app.core.PermissionConstants under the name some callers use. */
public class Permission extends app.core.PermissionConstants {
}
