package group;

/** The permission sets of app.core2.PermissionConstants under the name some callers use. */
public class PermissionSet extends app.core2.PermissionConstants {
}
