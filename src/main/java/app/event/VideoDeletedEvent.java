package app.event;

/** Bus event: video deleted. */
public class VideoDeletedEvent {
}
