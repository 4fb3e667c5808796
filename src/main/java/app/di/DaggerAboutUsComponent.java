/*
 * Builds the dependency graph that gives AboutUsActivity its presenter. A caller gets a Builder,
 * supplies an AboutUsModule and an AppComponent, and calls build, which runs initialize once to
 * wire the providers. inject then takes the presenter from that graph and sets it on the activity.
 * The repository manager, Gson, the Application and the error handler come from the AppComponent
 * through small adapter classes. The model, the AboutUsModelContract and AboutUsView bindings, and
 * the presenter come from factories, and each is cached per component instance, so every activity
 * injected by one component receives the same presenter object.
 */
package app.di;

import android.app.Application;

import com.android.dmbz.xiu.app.about.AboutUsActivity;
import com.android.dmbz.xiu.app.about.AboutUsModel;
import com.android.dmbz.xiu.app.about.AboutUsPresenter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;

import app.about.AboutUsModelContract;
import app.about.AboutUsModelFactory;
import app.about.AboutUsView;
import app.about.AboutUsPresenterFactory;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import app.provider.AboutUsCacheFactory;
import app.provider.AboutUsFactory;
import app.provider.AboutUsModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>Description  : DaggerAboutUsComponent.</p>
 */
public final class DaggerAboutUsComponent implements AboutUsActivityInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private Provider<AboutUsModel> aboutUsModelProvider;

  private Provider<AboutUsModelContract> aboutUsServiceProvider;

  private Provider<AboutUsView> aboutUsCacheProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<AboutUsPresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the providers in dependency order: each factory receives provider fields that must
   * already be set, because a field read before its assignment is still null. DoubleCheck makes
   * each wrapped provider create its value on the first get and return that cached instance
   * afterwards, with locking so that concurrent first calls still yield one instance.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.aboutUsModelProvider = DoubleCheck.provider(AboutUsModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // The contract binding and the view binding on the next line are both produced from the same
    // AboutUsModule instance held by the builder; the contract also depends on the cached model.
    this.aboutUsServiceProvider = DoubleCheck.provider(AboutUsFactory.create(builder.aboutUsModule, aboutUsModelProvider));
    this.aboutUsCacheProvider = DoubleCheck.provider(AboutUsCacheFactory.create(builder.aboutUsModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The presenter factory takes six providers assigned above, so this assignment must stay last.
    this.presenterProvider = DoubleCheck.provider(AboutUsPresenterFactory.create(aboutUsServiceProvider, aboutUsCacheProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  /**
   * The first get on presenterProvider creates the presenter and caches it; later injections
   * through this component reuse that instance. Returns the same activity it received.
   */
  private AboutUsActivity injectActivity(AboutUsActivity instance) {
    // Sets the presenter on the framework's base activity
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(AboutUsActivity activity) {
    injectActivity(activity);
  }

  /**
   * Private, so instances are created only by Builder.build after both inputs are checked.
   */
  private DaggerAboutUsComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Collects the two required inputs. Each setter rejects null at once with a NullPointerException
   * from Preconditions.checkNotNull, and can be called again to replace an earlier value.
   */
  public static final class Builder {
    private AboutUsModule aboutUsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder aboutUsModule(AboutUsModule aboutUsModule) {
      this.aboutUsModule = Preconditions.checkNotNull(aboutUsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Checks the module first, so a builder missing both inputs reports AboutUsModule. The
     * IllegalStateException message is the type's canonical name followed by "must be set".
     */
    public AboutUsActivityInjector build() {
      if (aboutUsModule == null) {
        throw new IllegalStateException(AboutUsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAboutUsComponent(this);
    }
  }

  /**
   * Adapts the AppComponent to a Provider. get asks the AppComponent on every call and throws a
   * NullPointerException with the given message if the result is null. GsonProvider,
   * ApplicationProvider, RxErrorHandlerProvider and AppManagerProvider below follow the same
   * pattern, each with its own accessor.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
