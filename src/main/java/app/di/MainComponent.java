package app.di;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.main.MainModel;
import com.android.dmbz.xiu.app.main.MainPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import app.main.di.MainModelContract;
import app.main.di.MainViewContract;
import app.provider.MainModule;
import app.provider.MainNavigatorFactory;
import app.provider.MainPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gives MainActivity its presenter, built from an AppComponent and a MainModule.
 */
public final class MainComponent {
  private Provider<MainModel> modelProvider;

  private Provider<MainModelContract> contractProvider;

  private Provider<MainViewContract> viewProvider;

  private Provider<MainPresenter> presenterProvider;

  private MainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    this.modelProvider = DoubleCheck.provider((Provider<MainModel>) () -> new MainModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
    this.contractProvider = DoubleCheck.provider(MainPresenterFactory.create(builder.mainModule, modelProvider));
    this.viewProvider = DoubleCheck.provider(MainNavigatorFactory.create(builder.mainModule));
    this.presenterProvider = DoubleCheck.provider((Provider<MainPresenter>) () -> new MainPresenter(contractProvider.get(), viewProvider.get()));
  }

  public void inject(MainActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
  }

  public static final class Builder {
    private MainModule mainModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MainComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MainComponent(this);
    }
  }
}
