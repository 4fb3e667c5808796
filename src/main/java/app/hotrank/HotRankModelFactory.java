/*
 * Dagger-style factory that builds HotRankModel objects from a provider of IRepositoryManager;
 * create wraps the provider, and every get call delegates to newInstance.
 */
package app.hotrank;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.hotrank.HotRankModel;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HotRankModelFactory implements Factory<HotRankModel> {

    private final Provider<IRepositoryManager> serviceProvider;

    public HotRankModelFactory(Provider<IRepositoryManager> serviceProvider){
       this.serviceProvider  = serviceProvider;
    }


    @Override
    public HotRankModel get() {
        return newInstance(serviceProvider);
    }

    public static HotRankModelFactory create(Provider<IRepositoryManager> serviceProvider){
        return new HotRankModelFactory(serviceProvider);
    }

    /**
     * Resolves the provider at call time, so each call yields a fresh model holding whatever
     * repository manager the provider returns then.
     */
    public static HotRankModel newInstance(Provider<IRepositoryManager> serviceProvider){
        return new HotRankModel(serviceProvider.get());
    }
}
