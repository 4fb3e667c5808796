/*
 * Declares injection into a HotSearchActivity and a builder that takes the app component and a
 * HotSearchView, then builds this injector.
 */
package app.di;

import app.search.HotSearchView;
import com.android.dmbz.xiu.app.search.HotSearchActivity;
import com.jess.arms.di.component.AppComponent;

public interface HotSearchInjector {
    void inject(HotSearchActivity activity);

    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder module(HotSearchView module);

        HotSearchInjector build();
    }
}
