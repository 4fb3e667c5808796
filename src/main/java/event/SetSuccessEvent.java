package event;

/** The result of a set action (greater than 0 when it worked). */
public class SetSuccessEvent {

    private int result;

    public SetSuccessEvent() {
    }

    public SetSuccessEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
