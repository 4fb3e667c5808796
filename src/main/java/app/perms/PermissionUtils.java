package app.perms;

/** The permission checks of request.PermissionChecker under the name some callers use. */
public class PermissionUtils extends request.PermissionChecker {
}
