package event;

/** Asks the screen named by target to show (or, for an action, react to) an ad slot. */
public class AdShowEvent {

    private String target;
    private String action;
    private Object data;

    public AdShowEvent(String target, Object data) {
        this.target = target;
        this.data = data;
    }

    public AdShowEvent(String target, String action, Object data) {
        this.target = target;
        this.action = action;
        this.data = data;
    }

    public String getTarget() {
        return target;
    }

    public Object getData() {
        return data;
    }

    public boolean isTarget(String t) {
        return t != null && t.equals(target);
    }

    public boolean isAction(String a) {
        return a != null && a.equals(action);
    }

    public boolean matches(String a) {
        return a != null && a.equals(action);
    }
}
