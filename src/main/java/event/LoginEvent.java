package event;

/** The result of a login or set action. */
public class LoginEvent {

    private boolean success;
    private int type;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    /** For a tab (EnumTabType) of the main screen. */
    public LoginEvent(int type, Boolean success) {
        this.type = type;
        this.success = success != null && success;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}
