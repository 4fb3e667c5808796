/*
 * Keeps a VideoListView for getSource(). adaptModel returns a VideoListModel as a
 * VideoListContract by identity, which compiles only because the model implements that contract.
 */
package app.provider;

import com.android.dmbz.xiu.app.videolist.VideoListModel;
import app.videolist.di.VideoListContract;
import app.videolist.di.VideoListView;

public class VideoListModule {
    private VideoListView source;

    public VideoListModule(VideoListView source) {
        this.source = source;
    }

    VideoListContract adaptModel(VideoListModel model) {
        return model;
    }

    VideoListView getSource(){
        return source;
    }

}
