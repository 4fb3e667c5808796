package app.di;

import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendFragment;

/**
 * The single injection method for DiyRecommendFragment; DaggerDiyRecommendComponent implements it.
 */
public interface DiyRecommendFragmentInjector {
    void inject(DiyRecommendFragment fragment);
}
