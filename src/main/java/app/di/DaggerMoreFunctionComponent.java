package app.di;

import com.android.dmbz.xiu.app.more.MoreFunctionActivity;
import com.android.dmbz.xiu.app.more.MoreFunctionModel;
import com.android.dmbz.xiu.app.more.MoreFunctionPresenter;
import com.android.dmbz.xiu.app.more.MoreFunctionPresenter_MembersInjector;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import contract.MoreFunctionView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Object graph for MoreFunctionActivity: the model from the app's repository manager, the view bound
 * through the builder, one presenter per component.
 */
public final class DaggerMoreFunctionComponent implements MoreFunctionComponent {
  private final Provider<MoreFunctionPresenter> presenterProvider;

  private DaggerMoreFunctionComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final MoreFunctionView view = builder.view;
    Provider<MoreFunctionModel> modelProvider = DoubleCheck.provider(() -> new MoreFunctionModel(
        Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
    this.presenterProvider = DoubleCheck.provider(() -> {
      MoreFunctionPresenter presenter = new MoreFunctionPresenter(modelProvider.get(), view);
      MoreFunctionPresenter_MembersInjector.injectErrorHandler(presenter, appComponent.rxErrorHandler());
      return presenter;
    });
  }

  public static MoreFunctionComponentBuilder builder() {
    return new Builder();
  }

  @Override
  public void injectMoreFunctionActivity(MoreFunctionActivity moreFunctionActivity) {
    BaseActivity_MembersInjector.injectMPresenter(moreFunctionActivity, presenterProvider.get());
  }

  private static final class Builder implements MoreFunctionComponentBuilder {
    private AppComponent appComponent;

    private MoreFunctionView view;

    @Override
    public MoreFunctionComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public MoreFunctionComponentBuilder setDataModule(MoreFunctionView dataModule) {
      this.view = Preconditions.checkNotNull(dataModule);
      return this;
    }

    @Override
    public MoreFunctionComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(MoreFunctionView.class.getCanonicalName() + " must be set");
      }
      return new DaggerMoreFunctionComponent(this);
    }
  }
}
