package setup;

import android.app.Activity;
import android.text.TextUtils;

import com.android.dmbz.xiu.model.entity.Video;
import com.galmevio.client.domain.entity.VideoItem;

import app.core.VrbtOrderPresenter;
import app.core.RuntimeConfig;

/**
 * "设视频彩铃" on an operator video: makes it the current video and starts the ring-back tone
 * order (VrbtOrderPresenter; the VIP order flow first when no user is signed in).
 */
public class AccessibilityHelper {
    private final Activity activity;
    private final VideoItem item;

    public AccessibilityHelper(Activity activity, VideoItem item) {
        this.activity = activity;
        this.item = item;
    }

    public void show() {
        if (activity == null || item == null) {
            return;
        }
        Video video = new Video();
        String vrbtId = item.getVrbt_id();
        if (!TextUtils.isEmpty(vrbtId) && TextUtils.isDigitsOnly(vrbtId)) {
            try {
                video.setId(Integer.parseInt(vrbtId));
            } catch (NumberFormatException e) {
                // too long for the video's int id: left unset, as a non-numeric id is
            }
        }
        video.setName(item.getName());
        video.setCover(item.getImage_url());
        RuntimeConfig.getInstance().setCurrentVideo(video);
        new VrbtOrderPresenter(activity, video).startOrder();
    }
}
