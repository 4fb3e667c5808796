package event;

/** Whether an interstitial ad is on screen (true when shown, false when closed). */
public class InteractionAdShowEvent {

    private final boolean showing;

    public InteractionAdShowEvent(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Players go quiet while the ad shows. */
    public boolean isMute() {
        return showing;
    }
}
