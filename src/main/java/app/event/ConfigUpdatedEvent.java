package app.event;

/** Bus event: config updated. */
public class ConfigUpdatedEvent {
}
