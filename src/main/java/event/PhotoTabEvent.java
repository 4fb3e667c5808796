package event;

/** Bus event: photo tab. */
public class PhotoTabEvent {
}
