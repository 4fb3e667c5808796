package aiwaiting;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

/**
 * Screen side of the AI waiting screen: status 1 done, 0/2/4 failed, others still running.
 */
public interface AiWaitingSource extends IView {

    void onGenerateResult(int status, String message, String imgUrl, Video video);
}
