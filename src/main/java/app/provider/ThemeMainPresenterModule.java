/*
 * Holds the ThemeMainContract.View supplied at construction and returns it from getView, and
 * bindModel exposes a ThemeMainModel as ThemeMainContract.Model by returning the same instance.
 */
package app.provider;

import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainContract;
import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainModel;

public class ThemeMainPresenterModule {

    private ThemeMainContract.View view;

    public ThemeMainPresenterModule(ThemeMainContract.View view) {
        this.view = view;
    }

    ThemeMainContract.Model bindModel(ThemeMainModel model) {
        return model;
    }

    ThemeMainContract.View getView() {
        return view;
    }
}
