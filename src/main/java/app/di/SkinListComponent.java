/*
 * Declares one method that injects dependencies into a SkinListFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.setskin.list.SkinListFragment;

public interface SkinListComponent {
    void inject(SkinListFragment fragment);
}
