/*
 * Dagger factory for MineModel: provideInstance builds the model from the repository manager and
 * then sets its Gson and Application members through the members injector. get forwards the three
 * stored providers to that static method, so every call yields a new model with freshly resolved
 * dependencies, and create only wraps the providers.
 */
package mine;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.mine.MineModel;
import com.android.dmbz.xiu.app.mine.MineModel_MembersInjector;
import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MineModelFactory implements Factory<MineModel> {
  private final Provider<IRepositoryManager> serviceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public MineModelFactory(Provider<IRepositoryManager> serviceProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MineModel get() {
    return provideInstance(serviceProvider, gsonProvider, applicationProvider);
  }

  public static MineModelFactory create(Provider<IRepositoryManager> serviceProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new MineModelFactory(serviceProvider, gsonProvider, applicationProvider);
  }

  public static MineModel provideInstance(Provider<IRepositoryManager> serviceProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    MineModel instance=new MineModel(serviceProvider.get());
    // Gson and then Application are injected after construction, because the constructor takes
    // only the repository manager, so neither is available inside it.
    MineModel_MembersInjector.injectMGson(instance, gsonProvider.get());
    MineModel_MembersInjector.injectMApplication(instance, applicationProvider.get());
    return instance;
  }
}
