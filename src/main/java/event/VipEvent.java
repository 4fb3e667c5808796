package event;

/** Which action (click type) asked for VIP. */
public class VipEvent {

    private int clickType;

    public VipEvent(int clickType) {
        this.clickType = clickType;
    }

    public int getClickType() {
        return clickType;
    }
}
