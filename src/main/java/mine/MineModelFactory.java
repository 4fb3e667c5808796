package mine;

import android.app.Application;

import ce.h_2;

import com.android.dmbz.xiu.app.mine.MineModel;
import com.android.dmbz.xiu.app.mine.MineModel_MembersInjector;
import com.google.gson.Gson;

import dh.b_2;
import eh.a_2;

public final class MineModelFactory implements b_2<MineModel> {
  private final a_2<h_2> serviceProvider;

  private final a_2<Gson> gsonProvider;

  private final a_2<Application> applicationProvider;

  public MineModelFactory(a_2<h_2> serviceProvider, a_2<Gson> gsonProvider,
      a_2<Application> applicationProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MineModel get() {
    return provideInstance(serviceProvider, gsonProvider, applicationProvider);
  }

  public static MineModelFactory create(a_2<h_2> serviceProvider,
      a_2<Gson> gsonProvider, a_2<Application> applicationProvider) {
    return new MineModelFactory(serviceProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only serviceProvider goes through the constructor. Gson and Application are injected
   * afterwards, so MineModel cannot rely on them while it is being constructed.
   */
  public static MineModel provideInstance(a_2<h_2> serviceProvider,
      a_2<Gson> gsonProvider, a_2<Application> applicationProvider) {
    MineModel instance=new MineModel(serviceProvider.get());
    // Both fields are set before the instance is returned. Each call builds a new MineModel.
    MineModel_MembersInjector.injectMGson(instance, gsonProvider.get());
    MineModel_MembersInjector.injectMApplication(instance, applicationProvider.get());
    return instance;
  }
}
