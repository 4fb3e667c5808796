package vivopermission;

import com.android.dmbz.xiu.app.permission.PermissionView;

/** View of the vivo permission repair screen (same rows as PermissionView). */
public interface VivoPermissionViewContract extends PermissionView {
}
