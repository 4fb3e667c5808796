package app.hotrank;

import ce.h_2;

import dh.b_2;
import eh.a_2;

public final class HotRankModelFactory implements b_2<HotRankModel> {

    private final a_2<h_2> serviceProvider;

    public HotRankModelFactory(a_2<h_2> serviceProvider){
       this.serviceProvider  = serviceProvider;
    }


    @Override
    public HotRankModel get() {
        return newInstance(serviceProvider);
    }

    public static HotRankModelFactory create(a_2<h_2> serviceProvider){
        return new HotRankModelFactory(serviceProvider);
    }

    /**
     * Builds a new HotRankModel on every call from serviceProvider.get(). Nothing is cached in
     * this factory.
     */
    public static HotRankModel newInstance(a_2<h_2> serviceProvider){
        return new HotRankModel(serviceProvider.get());
    }
}
