/*
 * Supplies a FunnyHomeFragment with its presenter. FunnyHomeComponentBuilder takes a
 * FunnyHomeModule and an AppComponent through setModule and setAppComponent, and build() refuses
 * to continue until both are set. initialize links the providers in dependency order: repository
 * manager into the model, model plus module into repositoryProvider, and module into
 * dataSourceProvider. Those last two, with the RxErrorHandler, go into the presenter. inject
 * passes the resulting presenter to the fragment through the base fragment's members injector.
 */
package app.di;

import com.android.dmbz.xiu.app.funny.FunnyHomeFragment;
import com.android.dmbz.xiu.app.funny.FunnyHomeModel;
import com.android.dmbz.xiu.app.funny.FunnyHomePresenter;

import com.jess.arms.di.component.AppComponent;

import app.funny.di.FunnyHomeModelContract;
import app.funny.di.FunnyHomeModelFactory;
import app.funny.di.FunnyHomePresenterFactory;
import app.funny.di.FunnyHomeViewContract;

import app.provider.FunnyHomeConfigFactory;
import app.provider.FunnyHomeFactory;
import app.provider.FunnyHomeModule;

import com.jess.arms.integration.IRepositoryManager;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerFunnyHomeComponent implements FunnyHomeComponent {

    /**
     * Apart from the two adapter classes, each provider is wrapped in DoubleCheck, so its object
     * is created once per component and then reused. Injecting two fragments with the same
     * component gives them one shared presenter.
     */
    private ServiceProvider serviceProvider; private Provider<FunnyHomeModel> modelProvider; private Provider<FunnyHomeModelContract> repositoryProvider; private Provider<FunnyHomeViewContract> dataSourceProvider; private ErrorHandlerProvider errorHandlerProvider; private Provider<FunnyHomePresenter> presenterProvider; public static FunnyHomeComponentBuilder builder() {

        return new FunnyHomeComponentBuilder();
    }

    private DaggerFunnyHomeComponent(FunnyHomeComponentBuilder funnyHomeComponent) {
        this.initialize(funnyHomeComponent);
    }

    /**
     * The assignments follow dependency order because each create(...) stores whatever provider it
     * receives. Moving a line above the one that sets its input would hand the factory a null
     * provider.
     */
    private void initialize(final FunnyHomeComponentBuilder builder) {
        this.serviceProvider = new ServiceProvider(FunnyHomeComponentBuilder.getAppComponent(builder));
        this.modelProvider = DoubleCheck.provider(FunnyHomeModelFactory.create(this.serviceProvider));
        this.repositoryProvider = DoubleCheck.provider(FunnyHomeFactory.create(FunnyHomeComponentBuilder.getModule(builder), this.modelProvider));
        this.dataSourceProvider = DoubleCheck.provider(FunnyHomeConfigFactory.create(FunnyHomeComponentBuilder.getModule(builder)));
        this.errorHandlerProvider = new ErrorHandlerProvider(FunnyHomeComponentBuilder.getAppComponent(builder));
        this.presenterProvider = DoubleCheck.provider(FunnyHomePresenterFactory.create(this.repositoryProvider, this.dataSourceProvider, this.errorHandlerProvider));
    }

    private FunnyHomeFragment injectFragment(FunnyHomeFragment instance) {
        // Nothing is built before this point. The first get() walks the whole chain, and later
        // calls return the cached presenter.
        BaseFragment_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(FunnyHomeFragment fragment) {
        injectFragment(fragment);
    }


    private static class ServiceProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        ServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            // A null repository manager from the AppComponent fails here with NullPointerException
            // instead of reaching the model.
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
            // This runs each time the presenter factory needs the handler. The adapter does no
            // caching.
            return Preconditions.checkNotNull(this.appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class FunnyHomeComponentBuilder {
        private FunnyHomeModule module;

        private AppComponent appComponent;

        private FunnyHomeComponentBuilder() {
        }

        public FunnyHomeComponentBuilder setModule(FunnyHomeModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public FunnyHomeComponentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public FunnyHomeComponent build() {
            // Missing inputs fail fast with IllegalStateException. For example, build() with no
            // setModule call names FunnyHomeModule in the message.
            if (module == null) {
                throw new IllegalStateException(FunnyHomeModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFunnyHomeComponent(this);
        }

        /**
         * These static accessors let initialize read the builder's fields, so the component never
         * keeps the builder itself.
         */
        static FunnyHomeModule getModule(FunnyHomeComponentBuilder builder) {
            return builder.module;
        }

        static AppComponent getAppComponent(FunnyHomeComponentBuilder builder) {
            return builder.appComponent;
        }


    }
}
