package vivopermission;

import permission2.PermissionView;

/** View of the vivo permission repair screen (same rows as PermissionView). */
public interface VivoPermissionViewContract extends PermissionView {
}
