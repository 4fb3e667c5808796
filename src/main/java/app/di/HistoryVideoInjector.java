/*
 * Declares a single method for injecting dependencies into a HistoryVideoFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.history.HistoryVideoFragment;

public interface HistoryVideoInjector {
    void inject(HistoryVideoFragment fragment);
}
