/*
 * Declares a single method for injecting dependencies into a SelectVideoFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoFragment;

public interface SelectVideoInjector {
    void inject(SelectVideoFragment fragment);
}
