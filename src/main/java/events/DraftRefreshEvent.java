package events;

/** The drafts list should reload. */
public class DraftRefreshEvent {

    private boolean all;

    public DraftRefreshEvent(boolean all) {
        this.all = all;
    }
}
