package event;

/** Bus event: login refresh. */
public class LoginRefreshEvent {
}
