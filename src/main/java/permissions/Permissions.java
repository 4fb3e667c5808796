package permissions;

/** The permission sets of app.core2.PermissionConstants under the name some callers use. */
public class Permissions extends app.core2.PermissionConstants {
}
