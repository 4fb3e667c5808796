package app.di;

import android.app.Application;

import com.android.dmbz.xiu.app.mine.MineFragment;
import com.android.dmbz.xiu.app.mine.MineModel;
import com.android.dmbz.xiu.app.mine.MinePresenter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import app.provider.MineModule;
import app.provider.MinePresenterFactory;
import app.provider.MineRouterFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import mine.MineModelContract;
import mine.MineModelFactory;
import mine.MineView;

/**
 * Wires the MineFragment presenter from the app component and a MineModule.
 */
public final class DaggerMineComponent implements MineFragmentComponent {
  private Provider<MineModel> mineModelProvider;

  private Provider<MineModelContract> modelContractProvider;

  private Provider<MineView> viewProvider;

  private Provider<MinePresenter> minePresenterProvider;

  private DaggerMineComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    Provider<IRepositoryManager> repositoryManager = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    Provider<Gson> gson = () -> Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    Provider<Application> application = () -> Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    Provider<RxErrorHandler> errorHandler = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    this.mineModelProvider = DoubleCheck.provider(MineModelFactory.create(repositoryManager, gson, application));
    this.modelContractProvider = DoubleCheck.provider(MinePresenterFactory.create(builder.mineModule, mineModelProvider));
    this.viewProvider = DoubleCheck.provider(MineRouterFactory.create(builder.mineModule));
    this.minePresenterProvider = DoubleCheck.provider(mine.MinePresenterFactory.create(modelContractProvider, viewProvider, errorHandler));
  }

  @Override
  public void injectMineFragment(MineFragment mineFragment) {
    BaseFragment_MembersInjector.injectMPresenter(mineFragment, minePresenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private MineModule mineModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder mineModule(MineModule mineModule) {
      this.mineModule = Preconditions.checkNotNull(mineModule);
      return this;
    }

    public MineFragmentComponent build() {
      if (mineModule == null) {
        throw new IllegalStateException(MineModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMineComponent(this);
    }
  }
}
