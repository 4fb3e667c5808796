package event;

/** Bus event: the bottom ad changed. */
public class BottomAdEvent {
}
