package app.di;

import com.android.dmbz.xiu.app.account.avatar.UserAvatarActivity;
import com.android.dmbz.xiu.app.account.avatar.UserAvatarModel;
import com.android.dmbz.xiu.app.account.avatar.UserAvatarPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import app.avatar.di.UserAvatarModelFactory;
import app.avatar.di.UserAvatarPresenterFactory;
import app.core.RuntimeConfig;
import app.provider.UserAvatarModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Object graph for UserAvatarActivity: model and presenter from the app component and UserAvatarModule.
 */
public final class DaggerUserAvatarComponent implements UserAvatarComponent {
    private final Provider<UserAvatarPresenter> presenterProvider;

    private DaggerUserAvatarComponent(Builder builder) {
        final AppComponent app = builder.appComponent;
        final UserAvatarModule module = builder.module;
        Provider<UserAvatarModel> modelProvider = DoubleCheck.provider(
                UserAvatarModelFactory.create(app::repositoryManager, app::gson, app::application));
        this.presenterProvider = DoubleCheck.provider(UserAvatarPresenterFactory.create(
                () -> module.provideModel(modelProvider.get()), module::provideView, app::rxErrorHandler,
                app::application, app::appManager, RuntimeConfig::getInstance));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(UserAvatarActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private UserAvatarModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder userAvatarModule(UserAvatarModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public UserAvatarComponent build() {
            if (module == null) {
                throw new IllegalStateException(UserAvatarModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerUserAvatarComponent(this);
        }
    }
}
