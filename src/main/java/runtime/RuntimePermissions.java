package runtime;

/** The permission sets of app.core2.PermissionConstants under the name some callers use. */
public class RuntimePermissions extends app.core2.PermissionConstants {
}
