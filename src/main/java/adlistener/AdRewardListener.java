package adlistener;

/**
 * Events of a rewarded ad: shown, closed (rewarded or not, and whether the user went on to open
 * VIP / played it through), failed. onAdClosed is another name for onAdClose.
 */
public interface AdRewardListener {

    default void onAdShow() {
    }

    default void onAdClose(boolean rewarded, boolean second) {
        onAdClosed(rewarded, second);
    }

    default void onAdClosed(boolean rewarded, boolean second) {
    }

    default void onError() {
    }
}
