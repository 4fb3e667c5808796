/*
 * Keeps a HistoryVideoModelContract for getSource(). adaptModel returns a HistoryVideoModel
 * unchanged but typed as HistoryVideoView, which compiles only because the model class is a
 * HistoryVideoView.
 */
package app.provider;

import com.android.dmbz.xiu.app.history.HistoryVideoModel;
import app.history.di.HistoryVideoModelContract;
import app.history.di.HistoryVideoView;

public class HistoryVideoModule {
    private HistoryVideoModelContract source;

    public HistoryVideoModule(HistoryVideoModelContract source) {
        this.source = source;
    }

    HistoryVideoView adaptModel(HistoryVideoModel model) {
        return model;
    }

    HistoryVideoModelContract getSource(){
        return source;
    }

}
