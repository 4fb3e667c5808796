/*
 * View callback through which a loaded list of Video entries is delivered.
 */
package hottopic;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface HotTopicView extends IView {

    void onSuccess(List<Video> videoList);

}
