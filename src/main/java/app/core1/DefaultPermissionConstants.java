package app.core1;

/** The permission sets of app.core2.PermissionConstants under the name some callers use. */
public class DefaultPermissionConstants extends app.core2.PermissionConstants {
}
