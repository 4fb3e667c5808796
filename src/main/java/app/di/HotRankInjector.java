package app.di;

import com.android.dmbz.xiu.app.hotrank.HotRankFragment;

/**
 * Single injection entry point taking the HotRankFragment that receives dependencies.
 */
public interface HotRankInjector {
    void inject(HotRankFragment fragment);
}
