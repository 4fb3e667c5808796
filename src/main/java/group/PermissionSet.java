package group;

/** The permission sets of app.core.PermissionConstants under the name some callers use. */
public class PermissionSet extends app.core.PermissionConstants {
}
