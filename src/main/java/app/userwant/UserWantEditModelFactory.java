/*
 * Dagger-style factory that builds UserWantEditModel objects from a provider of
 * IRepositoryManager; get delegates to newInstance on every call.
 */
package app.userwant;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.search.want.UserWantEditModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserWantEditModelFactory implements Factory<UserWantEditModel> {

    private final Provider<IRepositoryManager> serviceProvider;

    public UserWantEditModelFactory(Provider<IRepositoryManager> serviceProvider){
        this.serviceProvider  = serviceProvider;
    }


    @Override
    public UserWantEditModel get() {
        return newInstance(serviceProvider);
    }

    public static UserWantEditModelFactory create(Provider<IRepositoryManager> serviceProvider){
        return new UserWantEditModelFactory(serviceProvider);
    }

    /**
     * Queries the provider at call time and wraps the result in a new model, so repeated calls
     * never share a model instance.
     */
    public static UserWantEditModel newInstance(Provider<IRepositoryManager> serviceProvider){
        return new UserWantEditModel(serviceProvider.get());
    }
}
