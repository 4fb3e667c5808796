package app.feedback;

import com.jess.arms.mvp.IView;

/**
 * View contract of the feedback screen.
 */
public interface FeedbackView extends IView {

    void onSubmitSuccess();
}
