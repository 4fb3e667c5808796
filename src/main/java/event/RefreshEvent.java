package event;

/** Asks a screen (target) to refresh; data says what (an action string or a command). */
public class RefreshEvent<T> {

    private String target;
    private T data;
    private int type;

    public RefreshEvent() {
    }

    public RefreshEvent(int type) {
        this.type = type;
    }

    public RefreshEvent(String target, T data) {
        this.target = target;
        this.data = data;
    }

    public String getTarget() {
        return target;
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public boolean isFor(String t) {
        return t != null && t.equals(target);
    }

    public boolean matches(String t) {
        return t != null && t.equals(target);
    }

    public String getAction() {
        return data instanceof String ? (String) data : "";
    }
}
