/*
 * Holds one unlock attempt, which strategies and handlers pass along. The two Video constructors
 * give the video-id key most strategies use, and the String constructor gives the extra key
 * RewardVideoStrategy uses. Only the first constructor sets the WeChat flag; otherwise it stays
 * false. Progress starts at 0 and changes only through setProgress.
 */
package unlock;

import android.app.Activity;

import com.android.dmbz.xiu.model.entity.Video;

import callback.ResultCallback;

public class UnlockRequest {

    private Activity activity;
    private Video video;
    /**
     * Set only by the String constructor. In that case video stays null.
     */
    private String extra;
    /**
     * Passed to the ad preload and to ring setting, and stored in ring reward records.
     */
    private int requestCode;

    public int getProgress() {
        return progress;
    }

    private int progress;

    public int getOrderFrom() {
        return orderFrom;
    }

    /**
     * Compared with EnumOrderFrom values to choose the reward table, and passed as the VIP type to
     * web pay and as the source to the VIP order flow.
     */
    private int orderFrom;
    /**
     * Copied into UnlockStrategy.lastState by begin, routeUnlock and startFlow, and compared by
     * isStateUnchanged.
     */
    private int position;
    /**
     * Receives EnumVideoSetCallBackType values. It may be null, and the classes here check for
     * that before calling it.
     */
    private ResultCallback<Integer, Integer> callback;

    public boolean isWeChat() {
        return weChat;
    }

    /**
     * Chooses the contacts table over the general one for 设来电秀, and the WeChat skin table over the
     * QQ one for skins.
     */
    private boolean weChat;

    public UnlockRequest(Activity activity, Video video, int requestCode, int orderFrom, boolean weChat, int position,
                         ResultCallback<Integer, Integer> callback) {
        this.activity = activity;
        this.video = video;
        this.requestCode = requestCode;
        this.orderFrom = orderFrom;
        this.weChat = weChat;
        this.position = position;
        this.progress = 0;
        this.callback = callback;
    }

    public UnlockRequest(Activity activity, String extra, int requestCode, int orderFrom, int position,
                         ResultCallback<Integer, Integer> callback) {
        this.activity = activity;
        this.extra = extra;
        this.requestCode = requestCode;
        this.orderFrom = orderFrom;
        this.position = position;
        this.progress = 0;
        this.callback = callback;
    }

    public UnlockRequest(Activity activity, Video video, int requestCode, int orderFrom, int position,
                         ResultCallback<Integer, Integer> callback) {
        this.activity = activity;
        this.video = video;
        this.requestCode = requestCode;
        this.orderFrom = orderFrom;
        this.position = position;
        this.progress = 0;
        this.callback = callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getExtra() {
        return extra;
    }

    public ResultCallback<Integer, Integer> getCallback() {
        return callback;
    }

    public int getPosition() {
        return position;
    }

    public Video getVideo() {
        return video;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
