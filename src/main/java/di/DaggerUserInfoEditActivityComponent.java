package di;

import android.app.Application;

import com.android.dmbz.xiu.app.account.edit.UserInfoEditActivity;
import com.android.dmbz.xiu.app.account.edit.UserInfoEditModel;
import com.android.dmbz.xiu.app.account.edit.UserInfoEditPresenter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import app.di.UserInfoEditComponent;
import app.provider.UserInfoEditModule;
import app.provider.UserInfoEditServiceFactory;
import app.provider.UserInfoEditViewFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import com.android.dmbz.xiu.app.account.edit.UserInfoEditModelContract;
import com.android.dmbz.xiu.app.account.edit.UserInfoEditModelFactory;
import com.android.dmbz.xiu.app.account.edit.UserInfoEditPresenterFactory;
import com.android.dmbz.xiu.app.account.edit.UserInfoEditView;

/**
 * Wires the UserInfoEditActivity presenter from the app component and a UserInfoEditModule.
 */
public final class DaggerUserInfoEditActivityComponent implements UserInfoEditComponent {
  private Provider<UserInfoEditPresenter> presenterProvider;

  private DaggerUserInfoEditActivityComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    Provider<IRepositoryManager> repositoryManager = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    Provider<Gson> gson = () -> Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    Provider<Application> application = () -> Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    Provider<RxErrorHandler> errorHandler = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    Provider<AppManager> appManager = () -> Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    Provider<UserInfoEditModel> modelProvider = DoubleCheck.provider(UserInfoEditModelFactory.newInstance(repositoryManager, gson, application));
    Provider<UserInfoEditModelContract> contractProvider = DoubleCheck.provider(UserInfoEditServiceFactory.create(builder.module, modelProvider));
    Provider<UserInfoEditView> viewProvider = DoubleCheck.provider(UserInfoEditViewFactory.create(builder.module));
    this.presenterProvider = DoubleCheck.provider(UserInfoEditPresenterFactory.newInstance(viewProvider, contractProvider, errorHandler, application, appManager, appManager));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(UserInfoEditActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private UserInfoEditModule module;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder userInfoEditModule(UserInfoEditModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public UserInfoEditComponent build() {
      if (module == null) {
        throw new IllegalStateException(UserInfoEditModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserInfoEditActivityComponent(this);
    }
  }
}
