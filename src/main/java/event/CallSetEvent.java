package event;

/** Bus event: call set. */
public class CallSetEvent {
}
