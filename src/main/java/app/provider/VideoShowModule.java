/*
 * Stores a VideoView for getSource(). adaptModel returns a VideoShowModel directly as a
 * VideoDataSource, so null in gives null out.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowModel;
import video.VideoDataSource;
import video.VideoView;

public class VideoShowModule {
    private VideoView source;

    public VideoShowModule(VideoView source) {
        this.source = source;
    }

    VideoDataSource adaptModel(VideoShowModel model) {
        return model;
    }

    VideoView getSource(){
        return source;
    }

}
