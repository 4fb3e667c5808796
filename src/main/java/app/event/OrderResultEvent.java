package app.event;

/** The result of an operator order, with the message to show. */
public class OrderResultEvent {

    private boolean success;
    private String message;

    public OrderResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
