package event;

/** Bus event: finish. */
public class FinishEvent {
}
