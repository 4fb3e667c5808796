package app.provider;

import com.android.dmbz.xiu.app.hottopic.HotTopicModel;
import hottopic.HotTopicService;
import hottopic.HotTopicView;

/**
 * Module of the hot-topic page: keeps its view and hands the model on as the service.
 */
public class HotTopicModule {
    private final HotTopicView view;

    public HotTopicModule(HotTopicView view) {
        this.view = view;
    }

    public HotTopicService provideModel(HotTopicModel model) {
        return model;
    }

    public HotTopicView provideView() {
        return view;
    }
}
