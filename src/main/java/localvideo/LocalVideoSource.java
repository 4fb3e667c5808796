package localvideo;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/** Screen side of the local video list. */
public interface LocalVideoSource extends IView {

    void onVideosLoaded(List<Video> videos);
}
