package event;

/**
 * An ad or network event: key names either the screen that should load an ad slot (its simple
 * class name, data the EnumAdShowType value) or an action ("action_network_error", data whether
 * the network is mobile).
 */
public class AdShowEvent<T> {

    private final String key;
    private final T data;

    public AdShowEvent(String key, T data) {
        this.key = key;
        this.data = data;
    }

    public String getTarget() {
        return key;
    }

    public T getData() {
        return data;
    }

    public boolean isTarget(String t) {
        return t != null && t.equals(key);
    }

    public boolean isAction(String a) {
        return isTarget(a);
    }

    public boolean matches(String a) {
        return isTarget(a);
    }
}
