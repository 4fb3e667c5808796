package permission;

/** The permission checks of permission3.PermissionChecker under the name some callers use. */
public class PermissionRequester extends permission3.PermissionChecker {
}
