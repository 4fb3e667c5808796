/*
 * Declares the one method that supplies a HotSearchFragment with its injected dependencies.
 */
package app.di;

import com.android.dmbz.xiu.app.search.hotsearch.HotSearchFragment;

public interface HotSearchFragmentInjector {

    void inject(HotSearchFragment fragment);
}
