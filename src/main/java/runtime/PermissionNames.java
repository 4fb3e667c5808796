package runtime;

/** The permission sets of app.core2.PermissionConstants under the name some callers use. */
public class PermissionNames extends app.core2.PermissionConstants {
}
