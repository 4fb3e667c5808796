package app.provider;

import com.android.dmbz.xiu.app.splash.BzSplashModel;

import app.contract.ISplashModel;
import app.contract.ISplashView;

/**
 * Holds the splash view given at construction and binds the splash model to its contract.
 */
public class SplashModule {
    private ISplashView view;

    public SplashModule(ISplashView view) {
        this.view = view;
    }

    ISplashModel adaptModel(BzSplashModel model) {
        return model;
    }

    ISplashView getView() {
        return view;
    }
}
