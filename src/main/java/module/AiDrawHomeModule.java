package module;

import app.aidraw.AiDrawHomeService;
import app.aidraw.AiDrawHomeView;
import com.android.dmbz.xiu.app.aidraw.draw.AiDrawHomeModel;

/**
 * Module of the AI painting page: keeps its view and hands the model on as the service.
 */
public class AiDrawHomeModule {
    private final AiDrawHomeView view;

    public AiDrawHomeModule(AiDrawHomeView view) {
        this.view = view;
    }

    public AiDrawHomeService provideModel(AiDrawHomeModel model) {
        return model;
    }

    public AiDrawHomeView provideView() {
        return view;
    }
}
