/*
 * Interface with one void method that takes a BzListFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.minebzlist.BzListFragment;

public interface BzListFragmentComponent {
    void injectBzListFragment(BzListFragment bzListFragment);
}
