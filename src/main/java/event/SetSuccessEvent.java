package event;

/** A set action finished: its result (greater than 0 when it worked) and which action (click type). */
public class SetSuccessEvent {

    private int result;
    private int clickType;

    public SetSuccessEvent() {
    }

    public SetSuccessEvent(int result, int clickType) {
        this.result = result;
        this.clickType = clickType;
    }

    public int getResult() {
        return result;
    }

    public int getClickType() {
        return clickType;
    }
}
