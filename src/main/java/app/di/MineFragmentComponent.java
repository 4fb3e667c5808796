/*
 * Interface with one void method that takes a MineFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.mine.MineFragment;

public interface MineFragmentComponent {
    void injectMineFragment(MineFragment mineFragment);
}
