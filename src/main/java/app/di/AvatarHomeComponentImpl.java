/*
 * Supplies an AvatarHomeFragment with its presenter. A builder gathers an AvatarHomeModule and the
 * app-wide AppComponent, and the constructor chains providers: the repository manager feeds the
 * model, the module plus model give the AvatarHomeModelContract, the module alone gives the view,
 * and contract, view and RxErrorHandler feed the presenter. Model, contract, view and presenter
 * are each cached per component instance, so every fragment injected through one instance gets the
 * same presenter object.
 */
package app.di;

import app.provider.AvatarHomeModule;
import app.provider.AvatarHomeRouterFactory;
import avatarhome.AvatarHomeModelContract;
import avatarhome.AvatarHomeModelFactory;
import avatarhome.AvatarHomePresenterFactory;
import avatarhome.AvatarHomeView;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeFragment;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeModel;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AvatarHomeComponentImpl implements AvatarHomeComponent {
  private Provider<AvatarHomeModel> modelProvider;

  private Provider<AvatarHomeModelContract> contractProvider;

  private Provider<AvatarHomeView> viewProvider;

  private HostProvider hostProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<AvatarHomePresenter> presenterProvider;

  private AvatarHomeComponentImpl(AvatarHomeComponentBuilder builder) {
    initialize(builder);

  }

  public static AvatarHomeComponentBuilder builder() {
    return new AvatarHomeComponentBuilder();
  }

  /**
   * Order is required here: each factory receives provider fields assigned on earlier lines, so
   * moving a line above its inputs would hand it a null field. DoubleCheck keeps the first object
   * it builds, so one model backs one contract, which backs one presenter.
   */
  private void initialize(final AvatarHomeComponentBuilder builder) {

    this.hostProvider = new HostProvider(builder.appComponent);
    this.modelProvider = DoubleCheck.provider(AvatarHomeModelFactory.create(hostProvider));
    this.contractProvider = DoubleCheck.provider(app.provider.AvatarHomePresenterFactory.create(builder.module, modelProvider));
    this.viewProvider = DoubleCheck.provider(AvatarHomeRouterFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.presenterProvider = DoubleCheck.provider(AvatarHomePresenterFactory.create(contractProvider, viewProvider, errorHandlerProvider));
  }


  @Override
  public void inject(AvatarHomeFragment fragment) {
    injectAvatarHomeFragment(fragment);
  }


  private AvatarHomeFragment injectAvatarHomeFragment(AvatarHomeFragment instance) {
    // The first presenterProvider.get() builds the whole chain (model, contract, view, presenter);
    // later calls return that same presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Both setters reject null at once with a NullPointerException; calling a setter twice keeps the
   * last value.
   */
  public static final class AvatarHomeComponentBuilder {
    private AvatarHomeModule module;

    private AppComponent appComponent;

    private AvatarHomeComponentBuilder() {
    }

    public AvatarHomeComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AvatarHomeComponentBuilder module(AvatarHomeModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public AvatarHomeComponent build() {
      // The module is checked before the AppComponent, so when both are missing the message names
      // AvatarHomeModule.
      if (module == null) {
        throw new IllegalStateException(AvatarHomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AvatarHomeComponentImpl(this);
    }
  }

  /**
   * Not cached: each get asks the AppComponent for its repository manager again and throws
   * NullPointerException with the message below if it returns null.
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
   * Reads the RxErrorHandler from the AppComponent on every get, with the same null check as
   * HostProvider.
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
