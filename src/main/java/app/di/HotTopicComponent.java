/*
 * Assembles the HotTopicPresenter that HotTopicActivity receives. It draws on the AppComponent's
 * repository manager, Gson, Application, RxErrorHandler and AppManager, on the RuntimeConfig
 * singleton, and on a HotTopicModule from the builder. In the first stage, the repository manager,
 * Gson and Application build the HotTopicModel. The module then turns that model into a
 * HotTopicService and separately supplies the HotTopicView. The presenter factory combines
 * service, view, error handler, Application, AppManager and RuntimeConfig. Model, service, view
 * and presenter are each memoized with DoubleCheck, while the adapters fetch again on every get().
 */
package app.di;

import android.app.Application;

import com.android.dmbz.xiu.app.hottopic.HotTopicActivity;
import com.android.dmbz.xiu.app.hottopic.HotTopicModel;
import com.android.dmbz.xiu.app.hottopic.HotTopicPresenter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import app.provider.HotTopicConfigFactory;
import app.provider.HotTopicFactory;
import app.provider.HotTopicModule;
import app.core.RuntimeConfig;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import hottopic.HotTopicModelFactory;
import hottopic.HotTopicPresenterFactory;
import hottopic.HotTopicService;
import hottopic.HotTopicView;
import com.jess.arms.integration.AppManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotTopicComponent implements HotTopicInjector {
    /**
     * Yields the AppComponent's IRepositoryManager; it is used only as the first input of the
     * model factory.
     */
    private UserInfoProvider userInfoProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private Provider<HotTopicModel> hotTopicModelProvider;
    /**
     * Holds the HotTopicService that HotTopicFactory builds from the module and the model. The
     * presenter factory takes it as its first argument.
     */
    private Provider<HotTopicService> hotTopicPresenterProvider;
    private Provider<HotTopicView> hotTopicContractViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppInfoProvider appInfoProvider;
    /**
     * The final memoized provider that inject() reads from.
     */
    private Provider<HotTopicPresenter> hotTopicPresenterFactory;
    private HotTopicComponent(Builder builder) {
        initialize(builder);
    }
    
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * Adapters are created before the factories that consume them. applicationProvider is passed
     * to both the model factory and the presenter factory, so a single adapter serves both.
     */
    private void initialize(final Builder builder) {
        this.userInfoProvider = new UserInfoProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.hotTopicModelProvider = DoubleCheck.provider(HotTopicModelFactory.create(userInfoProvider, gsonProvider, applicationProvider));
        // HotTopicFactory and HotTopicConfigFactory both read the same hotTopicModule held by the
        // Builder.
        this.hotTopicPresenterProvider = DoubleCheck.provider(HotTopicFactory.create(builder.hotTopicModule, hotTopicModelProvider));
        this.hotTopicContractViewProvider = DoubleCheck.provider(HotTopicConfigFactory.create(builder.hotTopicModule));
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appInfoProvider = new AppInfoProvider(builder.appComponent);
        // Arguments are positional and follow the order HotTopicPresenterFactory.create declares:
        // service, view, error handler, Application, AppManager, RuntimeConfig.
        this.hotTopicPresenterFactory = DoubleCheck.provider(HotTopicPresenterFactory.create(hotTopicPresenterProvider, hotTopicContractViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appInfoProvider));
    }
    
    /**
     * Every call hands over the same memoized HotTopicPresenter for this component.
     */
    @Override
    public void inject(HotTopicActivity activity) {
        injectHotTopicActivity(activity);
    }
    
    private HotTopicActivity injectHotTopicActivity(HotTopicActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, hotTopicPresenterFactory.get());
        return instance;
    }
    
    public static final class Builder {
        private AppComponent appComponent;
        
        private HotTopicModule hotTopicModule;
        
        private Builder() {
        }
        
        public HotTopicInjector build() {
            // The module is validated before the AppComponent, so with neither set the message
            // names HotTopicModule.
            if (hotTopicModule == null) {
                throw new IllegalStateException(HotTopicModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new HotTopicComponent(this);
        }
        
        /**
         * Null is refused immediately by Preconditions.checkNotNull.
         */
        public Builder hotTopicModule(HotTopicModule hotTopicModule) {
            this.hotTopicModule = Preconditions.checkNotNull(hotTopicModule);
            return this;
        }
        
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
    
    private static class AppInfoProvider implements Provider<RuntimeConfig> {
        private final AppComponent appComponent;
        
        AppInfoProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        
        /**
         * Returns RuntimeConfig.getInstance() instead of calling an AppComponent method. A null
         * instance throws NullPointerException.
         */
        @Override
        public RuntimeConfig get() {
            return Preconditions.checkNotNull(RuntimeConfig.getInstance(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    private static class ImageLoaderProvider implements Provider<AppManager> {
        private final AppComponent appComponent;
        
        ImageLoaderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        
        /**
         * Supplies the AppComponent's AppManager, which is the presenter factory's fifth argument.
         */
        @Override
        public AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;
        
        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        
        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;
        
        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        
        /**
         * Fetches the Application from the AppComponent on each get() and rejects null. Both the
         * model factory and the presenter factory receive it.
         */
        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;
        
        GsonProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        
        /**
         * Supplies the AppComponent's Gson to the model factory, with the same null check.
         */
        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    private static class UserInfoProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;
        
        UserInfoProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        
        /**
         * Returns appComponent.repositoryManager(), rejecting null like the other adapters.
         */
        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
