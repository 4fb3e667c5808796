package events;

/** Bus event: user logout. */
public class UserLogoutEvent {
}
