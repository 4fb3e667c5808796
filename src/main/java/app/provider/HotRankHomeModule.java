/*
 * Carries a HotThemeView from its constructor for later injection, and adapt exposes a
 * HotRankHomeModel as a HotThemeModel by returning the same reference.
 */
package app.provider;

import com.android.dmbz.xiu.app.hotrank.home.HotThemeModel;
import com.android.dmbz.xiu.app.hotrank.home.HotThemeView;
import com.android.dmbz.xiu.app.hotrank.home.HotRankHomeModel;

public class HotRankHomeModule {

    private HotThemeView delegate;

    public HotRankHomeModule(HotThemeView delegate) {
        this.delegate = delegate;
    }

    HotThemeModel adapt(HotRankHomeModel model) {
        return model;
    }

    HotThemeView getDelegate() {
        return delegate;
    }
}
