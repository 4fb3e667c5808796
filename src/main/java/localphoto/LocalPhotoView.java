package localphoto;

import com.jess.arms.mvp.IView;

/** Screen side of the local photo grid; the photos come from MediaStore, so it has no callbacks. */
public interface LocalPhotoView extends IView {
}
