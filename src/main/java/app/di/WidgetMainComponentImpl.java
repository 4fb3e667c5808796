/*
 * Supplies a WidgetMainFragment with its presenter. The builder takes a WidgetModule and the
 * AppComponent; the constructor links providers so the repository manager feeds WidgetModel, the
 * module plus model give a WidgetContract.Model, the module gives a WidgetContract.View, and those
 * two with the RxErrorHandler feed WidgetPresenter. Model, contract model, view and presenter are
 * each built once per component instance, so all fragments injected through it share one
 * presenter.
 */
package app.di;

import app.provider.WidgetFactory;
import app.provider.WidgetModule;
import app.provider.WidgetSourceFactory;
import com.android.dmbz.xiu.app.themewidget.widget.WidgetContract;
import com.android.dmbz.xiu.app.themewidget.widget.WidgetMainFragment;
import com.android.dmbz.xiu.app.themewidget.widget.WidgetModel;
import com.android.dmbz.xiu.app.themewidget.widget.WidgetModel_Factory;
import com.android.dmbz.xiu.app.themewidget.widget.WidgetPresenter;
import com.android.dmbz.xiu.app.themewidget.widget.WidgetPresenter_Factory;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WidgetMainComponentImpl implements WidgetMainComponent {
  private Provider<WidgetModel> modelProvider;

  private Provider<WidgetContract.Model> contractProvider;

  private Provider<WidgetContract.View> viewProvider;

  private HostProvider hostProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<WidgetPresenter> presenterProvider;

  private WidgetMainComponentImpl(WidgetMainComponentBuilder builder) {
    initialize(builder);

  }

  public static WidgetMainComponentBuilder builder() {
    return new WidgetMainComponentBuilder();
  }

  /**
   * Each factory is given provider fields assigned on earlier lines; reordering would hand it a
   * null field. Only the two AppComponent adapters are left uncached.
   */
  private void initialize(final WidgetMainComponentBuilder builder) {

    this.hostProvider = new HostProvider(builder.appComponent);
    this.modelProvider = DoubleCheck.provider(WidgetModel_Factory.create(hostProvider));
    this.contractProvider = DoubleCheck.provider(WidgetFactory.create(builder.module, modelProvider));
    this.viewProvider = DoubleCheck.provider(WidgetSourceFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.presenterProvider = DoubleCheck.provider(WidgetPresenter_Factory.create(contractProvider, viewProvider, errorHandlerProvider));
  }


  @Override
  public void inject(WidgetMainFragment fragment) {
    injectWidgetMainFragment(fragment);
  }


  private WidgetMainFragment injectWidgetMainFragment(WidgetMainFragment instance) {
    // presenterProvider.get() builds the chain on its first call and returns the same presenter
    // afterwards.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Both setters reject null with a NullPointerException, and build() throws IllegalStateException
   * if either input was never set.
   */
  public static final class WidgetMainComponentBuilder {
    private WidgetModule module;

    private AppComponent appComponent;

    private WidgetMainComponentBuilder() {
    }

    public WidgetMainComponent build() {
      // The WidgetModule check comes first, so its name appears when both inputs are missing.
      if (module == null) {
        throw new IllegalStateException(WidgetModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new WidgetMainComponentImpl(this);
    }

    public WidgetMainComponentBuilder module(WidgetModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public WidgetMainComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each get asks the AppComponent for its repository manager and throws NullPointerException with
   * the message below on null; nothing is stored.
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
   * Reads the RxErrorHandler from the AppComponent on each get, rejecting null the same way.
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
