package app.di;

import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationActivity;
import com.jess.arms.di.component.AppComponent;

import app.operation.TemplateOperationView;

/**
 * Injects TemplateOperationActivity; built from the app component and the screen's view.
 */
public interface TemplateOperationComponent {
    void inject(TemplateOperationActivity activity);

    interface Builder {
        Builder module(TemplateOperationView module);

        Builder appComponent(AppComponent appComponent);

        TemplateOperationComponent build();

        /** The screen itself is the view. */
        default Builder view(TemplateOperationView view) {
            return module(view);
        }
    }
}
