package event;

/** The outcome of a VIP purchase flow: success, the order source, and whether the way of paying is unsupported. */
public class OpenVipEvent {

    private boolean success;
    private int orderFrom;
    private boolean unsupported;
    private int type;

    public OpenVipEvent(boolean success) {
        this.success = success;
    }

    /** An event of the given EnumOpenVipType (e.g. a refresh after login). */
    public OpenVipEvent(int type, boolean success) {
        this.type = type;
        this.success = success;
    }

    public OpenVipEvent(boolean success, int orderFrom) {
        this.success = success;
        this.orderFrom = orderFrom;
    }

    public OpenVipEvent(boolean success, int orderFrom, boolean unsupported) {
        this.success = success;
        this.orderFrom = orderFrom;
        this.unsupported = unsupported;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isVip() {
        return success;
    }

    public boolean isOpened() {
        return success;
    }

    public boolean isPaid() {
        return success;
    }

    public boolean isUnlocked() {
        return success;
    }

    public boolean isVipOpened() {
        return success;
    }

    public boolean isVipUnlocked() {
        return success;
    }

    public boolean isFree() {
        return success;
    }

    public boolean isDirectSet() {
        return success;
    }

    public boolean isCanceled() {
        return success;
    }

    public int getFrom() {
        return orderFrom;
    }

    public int getOrderFrom() {
        return orderFrom;
    }

    public int getFunctionKey() {
        return orderFrom;
    }

    public int getScene() {
        return orderFrom;
    }

    public int getType() {
        return type;
    }

    public int getVipType() {
        return type;
    }

    public boolean isNotSupported() {
        return unsupported;
    }

    public boolean isUnsupported() {
        return unsupported;
    }
}
