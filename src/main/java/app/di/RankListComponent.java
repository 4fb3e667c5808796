package app.di;

import com.android.dmbz.xiu.app.rank.list.RankListFragment;

/**
 * Single injection entry point taking the RankListFragment that receives dependencies.
 */
public interface RankListComponent {
    void inject(RankListFragment fragment);
}
