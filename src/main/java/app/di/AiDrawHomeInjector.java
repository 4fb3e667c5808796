/*
 * Declares the one call that fills an AiDrawHomeFragment's injected members.
 */
package app.di;

import com.android.dmbz.xiu.app.aidraw.draw.AiDrawHomeFragment;

public interface AiDrawHomeInjector {
    void inject(AiDrawHomeFragment fragment);
}
