package app.perms;

/** The permission checks of permission3.PermissionChecker under the name some callers use. */
public class PermissionUtils extends permission3.PermissionChecker {
}
