/*
 * Connects a RankListFragment to a RankListPresenter. Callers get RankListComponentBuilder from
 * builder(), supply a RankListModule and an AppComponent, and call build(). The constructor lays
 * out the providers: the repository manager produces the model, and the model and module produce
 * the RankDataSource-typed repositoryProvider. The module produces the RankView-typed
 * dataSourceProvider, and these, with the error handler, produce the presenter, which inject then
 * places into the fragment.
 */
package app.di;

import com.android.dmbz.xiu.app.rank.list.RankListFragment;
import com.android.dmbz.xiu.app.rank.list.RankListModel;
import com.android.dmbz.xiu.app.rank.list.RankListPresenter;

import com.jess.arms.di.component.AppComponent;

import modules.RankListConfigFactory;
import modules.RankListFactory;
import app.provider.RankListModule;

import com.jess.arms.integration.IRepositoryManager;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import rank.RankDataSource;
import rank.RankListModelFactory;
import rank.RankListPresenterFactory;
import rank.RankView;

public final class DaggerRankListComponent implements RankListComponent {

    /**
     * All but the two adapter providers are DoubleCheck-wrapped. Each value is created on the
     * first get() and the same instance is returned afterward, so fragments injected by one
     * component share one presenter.
     */
    private ServiceProvider serviceProvider; private Provider<RankListModel> modelProvider; private Provider<RankDataSource> repositoryProvider; private Provider<RankView> dataSourceProvider; private ErrorHandlerProvider errorHandlerProvider; private Provider<RankListPresenter> presenterProvider; public static RankListComponentBuilder builder() {

        return new RankListComponentBuilder();
    }

    private DaggerRankListComponent(RankListComponentBuilder daggerRankListComponent) {
        this.initialize(daggerRankListComponent);
    }

    /**
     * Each create(...) captures the provider object it is handed, so producers must stay ahead of
     * consumers in this sequence. Swapping two lines would pass a field that is still null.
     */
    private void initialize(final RankListComponentBuilder builder) {
        this.serviceProvider = new ServiceProvider(RankListComponentBuilder.getAppComponent(builder));
        this.modelProvider = DoubleCheck.provider(RankListModelFactory.create(this.serviceProvider));
        // repositoryProvider yields a RankDataSource built from the module and the cached model.
        // dataSourceProvider on the next line yields a RankView from the module alone.
        this.repositoryProvider = DoubleCheck.provider(RankListFactory.create(RankListComponentBuilder.getModule(builder), this.modelProvider));
        this.dataSourceProvider = DoubleCheck.provider(RankListConfigFactory.create(RankListComponentBuilder.getModule(builder)));
        this.errorHandlerProvider = new ErrorHandlerProvider(RankListComponentBuilder.getAppComponent(builder));
        this.presenterProvider = DoubleCheck.provider(RankListPresenterFactory.create(this.repositoryProvider, this.dataSourceProvider, this.errorHandlerProvider));
    }

    private RankListFragment injectFragment(RankListFragment instance) {
        // The first inject triggers construction of the model, RankDataSource, RankView and
        // presenter. Later injects reuse them.
        BaseFragment_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(RankListFragment fragment) {
        injectFragment(fragment);
    }


    private static class ServiceProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        ServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            // This delegates on each call. A null manager ends in a NullPointerException carrying
            // this message.
            return Preconditions.checkNotNull(this.appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        ErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            // This provider is not wrapped in DoubleCheck, so the handler is fetched from the
            // AppComponent whenever the presenter factory asks.
            return Preconditions.checkNotNull(this.appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class RankListComponentBuilder {
        private RankListModule module;

        private AppComponent appComponent;

        private RankListComponentBuilder() {
        }

        /**
         * Null is rejected immediately, which is why build() only has to check for setters that
         * were never called.
         */
        public RankListComponentBuilder setModule(RankListModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public RankListComponentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public RankListComponent build() {
            // Throws IllegalStateException with the missing type's canonical name. The module is
            // checked before the AppComponent, so when both are missing the module is the one
            // reported.
            if (module == null) {
                throw new IllegalStateException(RankListModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRankListComponent(this);
        }

        static RankListModule getModule(RankListComponentBuilder builder) {
            return builder.module;
        }

        static AppComponent getAppComponent(RankListComponentBuilder builder) {
            return builder.appComponent;
        }


    }
}
