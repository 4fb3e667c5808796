package app.di;

import app.provider.VideoShowFactory;
import app.provider.VideoShowModule;
import app.provider.VideoShowViewFactory;
import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowFragment;
import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowModel;
import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import video.VideoDataSource;
import video.VideoShowModelFactory;
import video.VideoShowPresenterFactory;
import video.VideoView;

/**
 * Object graph for VideoShowFragment: model, view and presenter from the module and the app component.
 */
public final class DaggerVideoShowComponent implements VideoShowFragmentComponent {
    private Provider<VideoShowPresenter> presenterProvider;

    private DaggerVideoShowComponent(Builder builder) {
        Provider<IRepositoryManager> repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        Provider<VideoShowModel> modelProvider = DoubleCheck.provider(VideoShowModelFactory.create(repositoryManagerProvider));
        Provider<VideoDataSource> contractProvider = DoubleCheck.provider(VideoShowFactory.create(builder.module, modelProvider));
        Provider<VideoView> viewProvider = DoubleCheck.provider(VideoShowViewFactory.create(builder.module));
        Provider<RxErrorHandler> errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(VideoShowPresenterFactory.create(contractProvider, viewProvider, errorHandlerProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void injectVideoShowFragment(VideoShowFragment target) {
        BaseFragment_MembersInjector.injectMPresenter(target, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private VideoShowModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder videoShowModule(VideoShowModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public VideoShowFragmentComponent build() {
            Preconditions.checkBuilderRequirement(module, VideoShowModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerVideoShowComponent(this);
        }
    }

    private static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
