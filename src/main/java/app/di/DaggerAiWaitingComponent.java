/*
 * Wires an AiWaitingActivity to its presenter. AiWaitingComponentBuilder collects an
 * AiWaitingModule and an AppComponent through aiWaitingModule(...) and appComponent(...), and
 * build() checks that both are present. The constructor then chains the providers. The app's
 * repository manager feeds the model, the model and module feed repositoryProvider, and the module
 * alone feeds dataSourceProvider. Those two, plus the app's RxErrorHandler, feed the presenter.
 * Each inject call hands that presenter to the activity through the base activity's members
 * injector.
 */
package app.di;

import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingActivity;
import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingModel;
import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingPresenter;

import com.jess.arms.di.component.AppComponent;

import app.provider.AiWaitingFactory;
import app.provider.AiWaitingModule;
import app.provider.AiWaitingSourceFactory;

import com.jess.arms.integration.IRepositoryManager;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import aiwaiting.AiWaiting;
import aiwaiting.AiWaitingModelFactory;
import aiwaiting.AiWaitingPresenterFactory;
import aiwaiting.AiWaitingSource;

public final class DaggerAiWaitingComponent implements AiWaitingComponent {

    /**
     * Fields are set once in initialize and then only read. The DoubleCheck-wrapped providers
     * create their value on the first get() and return that same object afterward, so every inject
     * on one component instance receives the same presenter.
     */
    private ServiceProvider serviceProvider; private Provider<AiWaitingModel> modelProvider; private Provider<AiWaiting> repositoryProvider; private Provider<AiWaitingSource> dataSourceProvider; private ErrorHandlerProvider errorHandlerProvider; private Provider<AiWaitingPresenter> presenterProvider; public static AiWaitingComponentBuilder builder() {

        return new AiWaitingComponentBuilder();
    }

    private DaggerAiWaitingComponent(AiWaitingComponentBuilder daggerAiWaitingComponent) {
        this.initialize(daggerAiWaitingComponent);
    }

    /**
     * The order matters because each factory keeps the provider reference it is given. A provider
     * must be assigned before the line that passes it on, or the factory would hold null and fail
     * on first use.
     */
    private void initialize(final AiWaitingComponentBuilder builder) {
        this.serviceProvider = new ServiceProvider(AiWaitingComponentBuilder.getAppComponent(builder));
        this.modelProvider = DoubleCheck.provider(AiWaitingModelFactory.create(this.serviceProvider));
        this.repositoryProvider = DoubleCheck.provider(AiWaitingFactory.create(AiWaitingComponentBuilder.getModule(builder), this.modelProvider));
        this.dataSourceProvider = DoubleCheck.provider(AiWaitingSourceFactory.create(AiWaitingComponentBuilder.getModule(builder)));
        // This provider is not cached, so each get() asks the AppComponent again.
        this.errorHandlerProvider = new ErrorHandlerProvider(AiWaitingComponentBuilder.getAppComponent(builder));
        this.presenterProvider = DoubleCheck.provider(AiWaitingPresenterFactory.create(this.repositoryProvider, this.dataSourceProvider, this.errorHandlerProvider));
    }

    private AiWaitingActivity injectActivity(AiWaitingActivity instance) {
        // This get() is what builds the model, repository, data source and presenter on the first
        // inject. Later injects reuse them.
        BaseActivity_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(AiWaitingActivity activity) {
        injectActivity(activity);
    }


    private static class ServiceProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        ServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            // The AppComponent is queried on every get(). A null result throws
            // NullPointerException with this message instead of reaching the model factory.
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
            return Preconditions.checkNotNull(this.appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class AiWaitingComponentBuilder {
        private AiWaitingModule module;

        private AppComponent appComponent;

        private AiWaitingComponentBuilder() {
        }

        public AiWaitingComponentBuilder aiWaitingModule(AiWaitingModule module) {
            // Null is rejected as soon as it is passed, so an unset module can only come from
            // never calling this method.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public AiWaitingComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public AiWaitingComponent build() {
            // Both checks throw IllegalStateException naming the missing type. For example,
            // calling build() after only appComponent(...) reports AiWaitingModule's canonical
            // name.
            if (module == null) {
                throw new IllegalStateException(AiWaitingModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAiWaitingComponent(this);
        }

        static AiWaitingModule getModule(AiWaitingComponentBuilder builder) {
            return builder.module;
        }

        static AppComponent getAppComponent(AiWaitingComponentBuilder builder) {
            return builder.appComponent;
        }


    }
}
