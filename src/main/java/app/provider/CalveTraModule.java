package app.provider;

import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraModel;
import calvetra.CalveTraModelContract;
import calvetra.CalveTraView;

/**
 * Keeps the view it was constructed with.
 */
public class CalveTraModule {

    private CalveTraView delegate;

    public CalveTraModule(CalveTraView delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the model unchanged, so CalveTraModel must keep implementing
     * CalveTraModelContract.
     */
    CalveTraModelContract adapt(CalveTraModel model) {
        return model;
    }

    CalveTraView getDelegate() {
        return delegate;
    }
}
