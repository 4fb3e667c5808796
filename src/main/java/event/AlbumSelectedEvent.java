package event;

/** The photo album the user picked. */
public class AlbumSelectedEvent {

    private final String albumName;

    public AlbumSelectedEvent(String albumName) {
        this.albumName = albumName;
    }
}
