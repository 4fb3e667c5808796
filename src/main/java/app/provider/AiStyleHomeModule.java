package app.provider;

import com.android.dmbz.xiu.app.aidraw.style.AiStyleHomeModel;

import app.aistyle.AiStyleHomeModelContract;
import app.aistyle.AiStyleHomeViewContract;

/** Holds the AI style home screen for AiStyleHomeConfigFactory. */
public class AiStyleHomeModule {
    private final AiStyleHomeViewContract view;

    public AiStyleHomeModule(AiStyleHomeViewContract view) {
        this.view = view;
    }

    AiStyleHomeViewContract provideView() {
        return view;
    }

    AiStyleHomeModelContract provideModel(AiStyleHomeModel model) {
        return model;
    }
}
