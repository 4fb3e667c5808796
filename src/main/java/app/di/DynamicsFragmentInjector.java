/*
 * Single entry point that injects the dependencies of a DynamicsFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.category.categorylist.DynamicsFragment;

public interface DynamicsFragmentInjector {
    void inject(DynamicsFragment dynamicsFragment);
}
