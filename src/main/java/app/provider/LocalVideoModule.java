/*
 * Stores a LocalVideoSource for getSource(). adaptModel returns a LocalVideoModel as a LocalVideo
 * without wrapping it, so the caller gets the same reference.
 */
package app.provider;

import com.android.dmbz.xiu.app.localfile.video.LocalVideoModel;
import localvideo.LocalVideo;
import localvideo.LocalVideoSource;

public class LocalVideoModule {
    private LocalVideoSource source;

    public LocalVideoModule(LocalVideoSource source) {
        this.source = source;
    }

    LocalVideo adaptModel(LocalVideoModel model) {
        return model;
    }

    LocalVideoSource getSource(){
        return source;
    }

}
