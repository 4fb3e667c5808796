package event;

/** Whether to show the VIP pop-up, and whether it was asked for by the user. */
public class VipPopEvent {

    private boolean show;
    private boolean fromUser;

    public VipPopEvent(boolean show, boolean fromUser) {
        this.show = show;
        this.fromUser = fromUser;
    }
}
