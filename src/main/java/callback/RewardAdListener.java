package callback;

/** The buttons of the reward-ad prompt: cancel, or open VIP (showOpenVipDialog is another name for it). */
public interface RewardAdListener {

    void cancel();

    default void openVip() {
        showOpenVipDialog();
    }

    default void showOpenVipDialog() {
    }
}
