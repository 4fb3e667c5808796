package event;

/** Tells open screens to finish or refresh after a result. */
public class MessageEvent {

    private boolean success;
    private String action;

    public MessageEvent(boolean success) {
        this.success = success;
    }

    public MessageEvent(String action) {
        this.action = action;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isExit() {
        return success;
    }

    public boolean shouldFinish() {
        return success;
    }

    public boolean isAction(String a) {
        return a != null && a.equals(action);
    }
}
