/*
 * Injects a presenter into a TemplateOperationActivity. Unlike the fragment components here, the
 * Builder is private and reached through the TemplateOperationComponent.Builder interface, and its
 * module is a TemplateOperationView instance rather than a module class. initialize builds the
 * model from the repository manager, binds the supplied view as a fixed instance, and passes
 * model, view and error handler to the presenter factory. No separate api provider sits between
 * model and presenter.
 */
package app.di;

import app.operation.TemplateOperationModelFactory;
import app.operation.TemplateOperationPresenterFactory;
import app.operation.TemplateOperationView;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationActivity;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationModel;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerTemplateOperationComponent implements TemplateOperationComponent {
  private Provider<TemplateOperationView> cacheProvider;

  private Provider<TemplateOperationModel> modelProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<TemplateOperationPresenter> presenterProvider;

  private DaggerTemplateOperationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The return type is the interface, so callers can only use the setters and build declared
   * there.
   */
  public static TemplateOperationComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The repository manager adapter is stored and passed to the model factory in one expression.
    this.modelProvider =
        DoubleCheck.provider(TemplateOperationModelFactory.create(repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent)));

    // InstanceFactory returns the very object given to module(...) on every get(); no new view is
    // created.
    this.cacheProvider = InstanceFactory.create(builder.module);

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

    // Memoized, so a second inject on this component reuses the first presenter.
    this.presenterProvider = DoubleCheck.provider(TemplateOperationPresenterFactory.create((Provider) modelProvider, cacheProvider, errorHandlerProvider));
  }

  private TemplateOperationActivity injectPresenter(TemplateOperationActivity instance) {
    // The activity base injector is used here instead of the fragment one.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(TemplateOperationActivity activity) {
    injectPresenter(activity);
  }

  private static final class Builder implements TemplateOperationComponent.Builder {
    private TemplateOperationView module;

    private AppComponent appComponent;

    private Builder() {}

    @Override
    public TemplateOperationComponent build() {
      // The app component is checked before the view, so with both missing the message names the
      // app component.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (module == null) {
        throw new IllegalStateException(TemplateOperationView.class.getCanonicalName() + " must be set");
      }
      return new DaggerTemplateOperationComponent(this);
    }

    @Override
    public Builder module(TemplateOperationView module) {
      // A null view throws a NullPointerException here rather than at build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      RxErrorHandler rxErrorHandler =
          Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
      return rxErrorHandler;
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Each call goes back to the app component; a null result throws a NullPointerException with
      // this message.
      IRepositoryManager repositoryManager =
          Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
      return repositoryManager;
    }
  }
}
