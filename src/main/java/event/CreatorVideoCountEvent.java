package event;

/** A creator's number of published videos. */
public class CreatorVideoCountEvent {

    private int count;

    public CreatorVideoCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
