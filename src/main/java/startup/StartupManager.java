package startup;

public class StartupManager {
}
