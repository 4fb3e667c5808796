package listener;

/**
 * What the in-house advertise dialog reports to whoever showed it.
 */
public interface AdvertiseListener {
    void onShown();

    /** The dialog was closed; closedByUser and skipped tell how. */
    void onClosed(boolean closedByUser, boolean skipped);

    /** The ad content or its action button was tapped. */
    void onClicked();
}
