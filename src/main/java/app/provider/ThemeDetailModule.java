/*
 * Keeps the ThemeDetailContract.View passed to its constructor for ThemeDetailViewFactory, and
 * adapt returns a ThemeDetailModel unchanged as the contract's Model for ThemeDetailModelFactory.
 */
package app.provider;

import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailContract;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailModel;

public class ThemeDetailModule {

    private ThemeDetailContract.View delegate;

    public ThemeDetailModule(ThemeDetailContract.View delegate) {
        this.delegate = delegate;
    }

    ThemeDetailContract.Model adapt(ThemeDetailModel model) {
        return model;
    }

    ThemeDetailContract.View getDelegate() {
        return delegate;
    }
}
