/*
 * Supplies a PermissionActivity with its presenter. The builder, reachable only through
 * PermissionComponent.Builder, must get an AppComponent and a PermissionView before build(). The
 * model is built from three values taken from the AppComponent (repository manager, Gson,
 * Application), and the presenter from the model and the PermissionView passed to the builder.
 * This component has no RxErrorHandler in its graph, and the view comes straight from the builder
 * rather than from a module.
 */
package app.di;

import android.app.Application;

import com.android.dmbz.xiu.app.permission.PermissionActivity;
import com.android.dmbz.xiu.app.permission.PermissionModel;
import com.android.dmbz.xiu.app.permission.PermissionPresenter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.android.dmbz.xiu.app.permission.PermissionModelFactory;
import com.android.dmbz.xiu.app.permission.PermissionPresenterFactory;
import com.android.dmbz.xiu.app.permission.PermissionView;

public final class PermissionComponentImpl implements PermissionComponent {
  private Provider<PermissionModel> modelProvider;

  private Provider<PermissionView> dataProvider;

  private Provider<PermissionPresenter> presenterProvider;

  private ApplicationProvider applicationProvider;

  private HostProvider hostProvider;

  private GsonProvider gsonProvider;

  private PermissionComponentImpl(PermissionComponentBuilder builder) {
    initialize(builder);

  }

  public static PermissionComponent.Builder builder() {
    return new PermissionComponentBuilder();
  }

  /**
   * The three AppComponent adapters must exist before the model factory that takes them, and the
   * model and data providers before the presenter factory. Model and presenter are cached per
   * component instance; the data provider wraps the builder's PermissionView object as is.
   */
  private void initialize(final PermissionComponentBuilder builder) {

    this.hostProvider = new HostProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider = DoubleCheck.provider(PermissionModelFactory.create(hostProvider, gsonProvider, applicationProvider));
    // InstanceFactory returns the given PermissionView on every get; build() has already ensured
    // it is not null.
    this.dataProvider = InstanceFactory.create(builder.dataModule);
    this.presenterProvider = DoubleCheck.provider(PermissionPresenterFactory.create((Provider) modelProvider, (Factory) dataProvider));
  }


  @Override
  public void inject(PermissionActivity activity) {
    injectPermissionActivity(activity);
  }


  private PermissionActivity injectPermissionActivity(PermissionActivity instance) {
    // The first get builds the model and presenter; later injections through the same component
    // reuse that presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Both setters reject null with a NullPointerException and return the builder for chaining.
   */
  private static final class PermissionComponentBuilder implements PermissionComponent.Builder {
    private PermissionView dataModule;

    private AppComponent appComponent;

    private PermissionComponentBuilder() {
    }

    @Override
    public PermissionComponent build() {
      // Unlike the other builders, the AppComponent is checked before the view, so with both
      // missing the message names AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        throw new IllegalStateException(PermissionView.class.getCanonicalName() + " must be set");
      }
      return new PermissionComponentImpl(this);
    }

    @Override
    public PermissionComponentBuilder dataModule(PermissionView dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    @Override
    public PermissionComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Uncached: each get re-reads the repository manager from the AppComponent and throws
   * NullPointerException with the message below if it is null.
   */
  private static class HostProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    HostProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads Gson from the AppComponent on every get, with the same null check.
   */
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

  /**
   * Reads the Application from the AppComponent on every get, with the same null check.
   */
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
}
