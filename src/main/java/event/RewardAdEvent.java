package event;

/** Bus event: reward ad. */
public class RewardAdEvent {
}
