package app.di;

import com.android.dmbz.xiu.app.hotrank.list.HotRankListFragment;

/**
 * Single injection entry point taking the HotRankListFragment that receives dependencies.
 */
public interface HotRankListComponent {
    void inject(HotRankListFragment fragment);
}
