package app.accountcancel;

import com.jess.arms.mvp.IView;

/**
 * Screen contract; onSuccess carries no payload, so no response data reaches the view.
 */
public interface AccountCancelView extends IView {
    void onSuccess();
}
