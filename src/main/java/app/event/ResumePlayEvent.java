package app.event;

/** Bus event: resume play. */
public class ResumePlayEvent {
}
