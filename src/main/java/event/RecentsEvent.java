package event;

/** Whether the app hides from the recent-tasks list. */
public class RecentsEvent {

    private boolean excluded;

    public RecentsEvent(boolean excluded) {
        this.excluded = excluded;
    }

    public boolean isExcluded() {
        return excluded;
    }
}
