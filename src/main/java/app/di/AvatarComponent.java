package app.di;

import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarFragment;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarModel;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarPresenter;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarPresenterInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarVideoDataSource;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarVideoView;
import app.provider.AvatarModelFactory;
import app.provider.AvatarModule;
import app.provider.AvatarViewFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Object graph for AvatarFragment: the model from the app's repository manager, the view from
 * AvatarModule, one presenter per component.
 */
public final class AvatarComponent {
    private final Provider<AvatarPresenter> avatarPresenterProvider;

    private AvatarComponent(Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        Provider<AvatarModel> modelProvider = DoubleCheck.provider(() -> new AvatarModel(
                Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
        Provider<AvatarVideoDataSource> dataSourceProvider = DoubleCheck.provider(AvatarModelFactory.create(builder.module, modelProvider));
        Provider<AvatarVideoView> viewProvider = DoubleCheck.provider(AvatarViewFactory.create(builder.module));
        this.avatarPresenterProvider = DoubleCheck.provider(() -> {
            AvatarPresenter presenter = new AvatarPresenter(dataSourceProvider.get(), viewProvider.get());
            AvatarPresenterInjector.injectErrorHandler(presenter, appComponent.rxErrorHandler());
            return presenter;
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(AvatarFragment fragment) {
        BaseFragment_MembersInjector.injectMPresenter(fragment, avatarPresenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private AvatarModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder avatarModule(AvatarModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public AvatarComponent build() {
            if (module == null) {
                throw new IllegalStateException(AvatarModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AvatarComponent(this);
        }
    }
}
