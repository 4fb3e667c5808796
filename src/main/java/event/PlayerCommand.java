package event;

/** A command for PlayerService, posted as the data of a RefreshEvent aimed at it. */
public class PlayerCommand {
    private final String action;
    private final String url;

    public PlayerCommand(String action, String url) {
        this.action = action;
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }
}
