/*
 * View contract that receives a list of videos with a subject ID and page number, plus a separate
 * more-pages flag.
 */
package video;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface VideoView extends IView {

    void onSuccess(List<Video> videos, int subjectId, int pageNum);

    void hasMore(boolean hasMore);
}
