package event;

/** Bus event: favorite changed. */
public class FavoriteChangedEvent {
}
