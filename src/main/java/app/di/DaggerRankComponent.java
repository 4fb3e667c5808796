package app.di;

import android.app.Application;
import app.provider.RankModule;
import app.provider.RankServiceFactory;
import app.provider.RankViewFactory;
import app.rank.RankModelFactory;
import app.rank.RankPresenterFactory;
import app.rank.RankService;
import app.rank.RankView;
import com.android.dmbz.xiu.app.rank.RankActivity;
import com.android.dmbz.xiu.app.rank.RankModel;
import com.android.dmbz.xiu.app.rank.RankPresenter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Object graph for RankActivity: model, view and presenter from the module and the app component.
 */
public final class DaggerRankComponent {
    private Provider<RankPresenter> presenterProvider;

    private DaggerRankComponent(Builder builder) {
        Provider<IRepositoryManager> repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        final AppComponent appComponent = builder.appComponent;
        Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        Provider<RankModel> modelProvider = DoubleCheck.provider(RankModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        Provider<RankService> contractProvider = DoubleCheck.provider(RankServiceFactory.create(builder.module, modelProvider));
        Provider<RankView> viewProvider = DoubleCheck.provider(RankViewFactory.create(builder.module));
        Provider<RxErrorHandler> errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(RankPresenterFactory.create(contractProvider, viewProvider, errorHandlerProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void injectActivity(RankActivity target) {
        BaseActivity_MembersInjector.injectMPresenter(target, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private RankModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder rankModule(RankModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerRankComponent build() {
            Preconditions.checkBuilderRequirement(module, RankModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerRankComponent(this);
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
