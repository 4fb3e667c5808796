package accessibility.actions;

public interface PermissionJumpUtil {
}
