package listener;

public interface PermissionManager {
}
