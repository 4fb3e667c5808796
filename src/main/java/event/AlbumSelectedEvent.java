package event;

/** Bus event: album selected. */
public class AlbumSelectedEvent {
}
