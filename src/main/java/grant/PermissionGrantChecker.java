package grant;

/** The permission checks of permission3.PermissionChecker under the name some callers use. */
public class PermissionGrantChecker extends permission3.PermissionChecker {
}
