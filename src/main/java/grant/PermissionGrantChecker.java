package grant;

/** The permission checks of request.PermissionChecker under the name some callers use. */
public class PermissionGrantChecker extends request.PermissionChecker {
}
