package event;

/** Bus event: the red dot should update. */
public class RedDotEvent {
}
