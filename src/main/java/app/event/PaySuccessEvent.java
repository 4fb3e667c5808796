package app.event;

/** A payment finished; orderFrom is the order source. */
public class PaySuccessEvent {

    private boolean success;
    private int orderFrom;

    public PaySuccessEvent(boolean success, int orderFrom) {
        this.success = success;
        this.orderFrom = orderFrom;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getOrderFrom() {
        return orderFrom;
    }
}
