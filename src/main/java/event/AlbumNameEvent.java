package event;

/** The album the local-video picker should show. */
public class AlbumNameEvent {

    public String albumName;

    public AlbumNameEvent(String albumName) {
        this.albumName = albumName;
    }
}
