/*
 * Declares the one call that injects dependencies into an AiStyleHomeFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.aidraw.style.AiStyleHomeFragment;

public interface AiStyleHomeInjector {
    void inject(AiStyleHomeFragment fragment);
}
