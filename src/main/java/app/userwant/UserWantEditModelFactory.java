package app.userwant;

import ce.h_2;

import com.android.dmbz.xiu.app.search.want.UserWantEditModel;

import dh.b_2;
import eh.a_2;

public final class UserWantEditModelFactory implements b_2<UserWantEditModel> {

    private final a_2<h_2> serviceProvider;

    public UserWantEditModelFactory(a_2<h_2> serviceProvider){
        this.serviceProvider  = serviceProvider;
    }


    @Override
    public UserWantEditModel get() {
        return newInstance(serviceProvider);
    }

    public static UserWantEditModelFactory create(a_2<h_2> serviceProvider){
        return new UserWantEditModelFactory(serviceProvider);
    }

    /**
     * Builds a new UserWantEditModel on every call from serviceProvider.get(). Nothing is cached
     * in this factory.
     */
    public static UserWantEditModel newInstance(a_2<h_2> serviceProvider){
        return new UserWantEditModel(serviceProvider.get());
    }
}
