package app.callshow;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.callshow.VideoSetModel;
import com.android.dmbz.xiu.app.callshow.VideoSetModel_MembersInjector;
import com.google.gson.Gson;

public final class VideoSetModel_Factory implements Factory<VideoSetModel> {
  private final Provider<IRepositoryManager> serviceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public VideoSetModel_Factory(Provider<IRepositoryManager> serviceProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VideoSetModel get() {
    return provideVideoSetModel(serviceProvider, gsonProvider, applicationProvider);
  }

  public static VideoSetModel_Factory create(Provider<IRepositoryManager> serviceProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new VideoSetModel_Factory(serviceProvider, gsonProvider, applicationProvider);
  }

  /**
   * Constructs the model, then injects fields; the order matters to anything run in the
   * constructor.
   */
  public static VideoSetModel provideVideoSetModel(Provider<IRepositoryManager> serviceProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    // Gson and Application are still unset here, so the constructor may use only the repository.
    VideoSetModel instance = new VideoSetModel(serviceProvider.get());
    VideoSetModel_MembersInjector.injectGson(instance, gsonProvider.get());
    VideoSetModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
