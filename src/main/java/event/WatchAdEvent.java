package event;

/** The user chose to unlock by watching an ad; orderFrom is the source, flag is set when paying was not possible. */
public class WatchAdEvent {

    private int orderFrom;
    private boolean flag;

    public WatchAdEvent(int orderFrom) {
        this.orderFrom = orderFrom;
    }

    public WatchAdEvent(int orderFrom, boolean flag) {
        this.orderFrom = orderFrom;
        this.flag = flag;
    }

    public int getFrom() {
        return orderFrom;
    }

    public int getOrderFrom() {
        return orderFrom;
    }

    public int getFunctionKey() {
        return orderFrom;
    }

    public int getScene() {
        return orderFrom;
    }

    public boolean isCanceled() {
        return flag;
    }

    public boolean isCancelled() {
        return flag;
    }

    public boolean isCompleted() {
        return flag;
    }

    public boolean isConsumed() {
        return flag;
    }

    public boolean isDirectSet() {
        return flag;
    }

    public boolean isFinished() {
        return flag;
    }

    public boolean isFree() {
        return flag;
    }

    public boolean isHandled() {
        return flag;
    }

    public boolean isMatched() {
        return flag;
    }

    public boolean isRewarded() {
        return flag;
    }

    public boolean isSkipped() {
        return flag;
    }

    public boolean isSuccess() {
        return flag;
    }

    public boolean isUnlocked() {
        return flag;
    }

    public boolean isValid() {
        return flag;
    }

    public boolean isVip() {
        return flag;
    }

    public boolean isWatched() {
        return flag;
    }

    public boolean needUnlock() {
        return flag;
    }

    public boolean shouldHandle() {
        return flag;
    }

    public boolean isRewardReady() {
        return flag;
    }
}
