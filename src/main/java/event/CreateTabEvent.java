package event;

/** Bus event: create tab. */
public class CreateTabEvent {
}
