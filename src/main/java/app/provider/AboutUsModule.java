package app.provider;

import com.android.dmbz.xiu.app.about.AboutUsModel;
import app.about.AboutUsModelContract;
import app.about.AboutUsView;

/**
 * Holds the view for AboutUsCacheFactory. A null one makes that factory throw.
 */
public class AboutUsModule {
    private AboutUsView view;

    public AboutUsModule(AboutUsView view) {
        this.view = view;
    }

    AboutUsModelContract provideModel(AboutUsModel model) {
        return model;
    }

    AboutUsView provideView() {
        return view;
    }
}
