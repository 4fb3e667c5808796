package app.event;

/** Bus event: splash complete. */
public class SplashCompleteEvent {
}
