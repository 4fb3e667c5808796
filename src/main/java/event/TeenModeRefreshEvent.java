package event;

/** Teen mode changed; target names the screen to refresh. */
public class TeenModeRefreshEvent {

    private String target;

    public TeenModeRefreshEvent() {
    }

    public TeenModeRefreshEvent(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public String getMode() {
        return target;
    }

    public String getState() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
