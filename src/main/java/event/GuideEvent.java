package event;

/** Bus event: the new-user guide should show. */
public class GuideEvent {
}
