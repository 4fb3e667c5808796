package event;

/** Whether an interstitial ad is on screen (true when shown, false when closed). */
public class AdShowEvent2 {

    private final boolean showing;

    public AdShowEvent2(boolean showing) {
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
