package app.provider;

import app.found.home.FoundHomeService;
import app.found.home.FoundHomeView;
import com.android.dmbz.xiu.app.found.FoundHomeModel;

/**
 * Module of the "found" home page: keeps its view and hands the model on as the service.
 */
public class FoundComponentModule {
    private final FoundHomeView view;

    public FoundComponentModule(FoundHomeView view) {
        this.view = view;
    }

    public FoundHomeService provideModel(FoundHomeModel model) {
        return model;
    }

    public FoundHomeView provideView() {
        return view;
    }
}
