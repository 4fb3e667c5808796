package event;

/** Bus event: ring. */
public class RingEvent {
}
