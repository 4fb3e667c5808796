package app.contract;

import com.jess.arms.mvp.IView;
import com.android.dmbz.xiu.widget.PolicyCallback;

/**
 * View side of the splash screen: hears how the config request goes and answers the policy
 * dialogs.
 */
public interface ISplashView extends IView, PolicyCallback {
    /** The config request is about to be sent. */
    void onConfigRequestStart();

    /** The ad SDK keys from the config are stored. */
    void onAdKeysSaved();

    void onNetworkUnavailable();

    void onSuccess(String uid);

    void onError(Throwable t);
}
