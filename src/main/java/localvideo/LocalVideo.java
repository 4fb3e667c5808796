package localvideo;

import com.jess.arms.mvp.IModel;

/** Model side of the local video list; the videos come from the device, so it has no calls. */
public interface LocalVideo extends IModel {
}
