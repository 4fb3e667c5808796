package permission;

/** The permission checks of request.PermissionChecker under the name some callers use. */
public class PermissionRequester extends request.PermissionChecker {
}
