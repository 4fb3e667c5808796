/*
 * Builds the presenter for CpWallpaperHomeFragment on demand and hands it to the fragment through
 * BaseFragment_MembersInjector. The AppComponent's repository manager feeds CpWallpaperHomeModel.
 * The module turns that model into a CpWallpaperHome. That object, a CpWallpaperHomeSource and the
 * RxErrorHandler then produce the CpWallpaperHomePresenter. The four providers other than the two
 * AppComponent adapters are wrapped in DoubleCheck, so each object they make is created at most
 * once per component instance. The Builder must receive both the module and the AppComponent
 * before build() succeeds.
 */
package app.di;

import com.android.dmbz.xiu.app.wallpaper.cp.home.CpWallpaperHomeFragment;
import com.android.dmbz.xiu.app.wallpaper.cp.home.CpWallpaperHomeModel;
import com.android.dmbz.xiu.app.wallpaper.cp.home.CpWallpaperHomePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import cpwallpaper.CpWallpaperHome;
import cpwallpaper.CpWallpaperHomeModelCreator;
import cpwallpaper.CpWallpaperHomePresenterCreator;
import cpwallpaper.CpWallpaperHomeSource;
import app.provider.CpWallpaperHomeModule;
import app.provider.CpWallpaperHomePresenterFactory;
import app.provider.CpWallpaperHomeRouterFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires CpWallpaperHomeFragment's presenter. Callers receive it as CpWallpaperHomeInjector from
 * build().
 */
public final class CpWallpaperHomeComponent implements CpWallpaperHomeInjector {
    /**
     * Adapter over the AppComponent that is handed to the model factory; it stores the component
     * and queries it only when get() runs.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<CpWallpaperHomeModel> cpWallpaperHomeModelProvider;
    private Provider<CpWallpaperHome> cpWallpaperHomeProvider;
    private Provider<CpWallpaperHomeSource> cpWallpaperHomeSourceProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private Provider<CpWallpaperHomePresenter> cpWallpaperHomePresenterProvider;
    private CpWallpaperHomeComponent(Builder builder) {
        initialize(builder);
    }
    
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * Each provider is created before the factory that takes it as an argument. So the model
     * provider precedes CpWallpaperHome, and CpWallpaperHome, the source and the error handler all
     * precede the presenter. Swapping lines would pass a still-null field into a create call.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.cpWallpaperHomeModelProvider = DoubleCheck.provider(CpWallpaperHomeModelCreator.create(repositoryManagerProvider));
        // This step and the source provider on the next line both read the same module instance
        // that the Builder stored.
        this.cpWallpaperHomeProvider = DoubleCheck.provider(CpWallpaperHomePresenterFactory.create(builder.cpWallpaperHomeModule, cpWallpaperHomeModelProvider));
        this.cpWallpaperHomeSourceProvider = DoubleCheck.provider(CpWallpaperHomeRouterFactory.create(builder.cpWallpaperHomeModule));
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.cpWallpaperHomePresenterProvider = DoubleCheck.provider(CpWallpaperHomePresenterCreator.create(cpWallpaperHomeProvider, cpWallpaperHomeSourceProvider, rxErrorHandlerProvider));
    }
    
    /**
     * Every call reads from the memoized presenter provider. Injecting two fragments with one
     * component therefore gives both the same CpWallpaperHomePresenter.
     */
    @Override
    public void inject(CpWallpaperHomeFragment fragment) {
        injectCpWallpaperHomeFragment(fragment);
    }
    
    private CpWallpaperHomeFragment injectCpWallpaperHomeFragment(CpWallpaperHomeFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, cpWallpaperHomePresenterProvider.get());
        return instance;
    }
    
    public static final class Builder {
        private AppComponent appComponent;
        
        private CpWallpaperHomeModule cpWallpaperHomeModule;
        
        private Builder() {
        }
        
        /**
         * The module is checked first, so when neither value is set the exception names
         * CpWallpaperHomeModule rather than AppComponent.
         */
        public CpWallpaperHomeInjector build() {
            if (cpWallpaperHomeModule == null) {
                throw new IllegalStateException(CpWallpaperHomeModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new CpWallpaperHomeComponent(this);
        }
        
        /**
         * Preconditions.checkNotNull throws NullPointerException on null here. build() can
         * therefore only find null for a setter that was never called.
         */
        public Builder cpWallpaperHomeModule(CpWallpaperHomeModule cpWallpaperHomeModule) {
            this.cpWallpaperHomeModule = Preconditions.checkNotNull(cpWallpaperHomeModule);
            return this;
        }
        
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
    
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;
        
        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        
        /**
         * The repository manager is fetched anew on every get(). A null result throws
         * NullPointerException with the message below instead of reaching the model factory.
         */
        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;
        
        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        
        /**
         * Applies the same null check as the repository adapter, here to the AppComponent's
         * RxErrorHandler.
         */
        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
