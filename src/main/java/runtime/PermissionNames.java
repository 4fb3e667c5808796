package runtime;

/** The permission sets of app.core.PermissionConstants under the name some callers use. */
public class PermissionNames extends app.core.PermissionConstants {
}
