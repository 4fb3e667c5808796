package event;

/** Login state changed: 1 logged in, 0 logged out. */
public class LoginResultEvent {

    private int code;

    public LoginResultEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
