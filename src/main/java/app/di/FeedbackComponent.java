/*
 * Declares the injection entry point for FeedbackActivity and a builder whose two setters return
 * the builder, so the calls chain into build.
 */
package app.di;

import com.android.dmbz.xiu.app.feedback.FeedbackActivity;

import com.jess.arms.di.component.AppComponent;
import app.feedback.FeedbackView;

/**
 * <p>Description  : FeedbackComponent.</p>
 */
public interface FeedbackComponent {

    void inject(FeedbackActivity activity);

    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder feedbackModule(FeedbackView feedbackModule);

        FeedbackComponent build();
    }
}
