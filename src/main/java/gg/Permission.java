package gg;

/** The permission sets of app.core2.PermissionConstants under the name some callers use. */
public class Permission extends app.core2.PermissionConstants {
}
