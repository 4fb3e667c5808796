package app.provider;

import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoModel;

import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoContract;
import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoView;

/** Module of the video picker: keeps its view and hands the model on as the contract. */
public class SelectVideoModule {
    private final SelectVideoView view;

    public SelectVideoModule(SelectVideoView view) {
        this.view = view;
    }

    public SelectVideoContract provideModel(SelectVideoModel model) {
        return model;
    }

    public SelectVideoView provideView() {
        return view;
    }
}
