/*
 * Builds the MouldPresenter that MouldFragment receives via BaseFragment_MembersInjector. The
 * AppComponent's repository manager produces a MouldModel. The builder's MouldModule turns that
 * model into a MouldService. That service, a MouldView and the AppComponent's RxErrorHandler then
 * produce the presenter. DoubleCheck wraps model, service, view and presenter, so each exists at
 * most once per component. The Builder needs both a MouldModule and an AppComponent before build()
 * returns the component as a MouldFragmentInjector.
 */
package app.di;

import com.android.dmbz.xiu.app.create.mould.MouldFragment;
import com.android.dmbz.xiu.app.create.mould.MouldModel;
import com.android.dmbz.xiu.app.create.mould.MouldPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import app.provider.MouldModule;
import app.provider.MouldViewFactory;
import app.provider.MouldModelFactory;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import mould.app.MouldPresenterFactory;
import mould.app.MouldService;
import mould.app.MouldView;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MouldComponent implements MouldFragmentInjector {
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<MouldModel> mouldModelProvider;
    /**
     * Holds the MouldService that the presenter factory takes first. It is produced from the
     * module and the memoized model.
     */
    private Provider<MouldService> mouldServiceProvider;
    private Provider<MouldView> mouldViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private Provider<MouldPresenter> mouldPresenterProvider;
    private MouldComponent(Builder builder) {
        initialize(builder);
    }
    
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * Creation order follows the dependencies: repository adapter, model, service, view, error
     * handler, and finally the presenter that consumes the last three.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        // This factory is fully qualified because the simple name MouldModelFactory is imported
        // from app.provider. This one builds the MouldModel from the repository manager, while the
        // imported one on the next line builds the MouldService.
        this.mouldModelProvider = DoubleCheck.provider(mould.app.MouldModelFactory.create(repositoryManagerProvider));
        this.mouldServiceProvider = DoubleCheck.provider(MouldModelFactory.create(builder.mouldModule, mouldModelProvider));
        // MouldViewFactory builds the MouldView from the same MouldModule instance used for the
        // service.
        this.mouldViewProvider = DoubleCheck.provider(MouldViewFactory.create(builder.mouldModule));
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.mouldPresenterProvider = DoubleCheck.provider(MouldPresenterFactory.create(mouldServiceProvider, mouldViewProvider, rxErrorHandlerProvider));
    }
    
    /**
     * Fetches from the memoized presenter provider, so all fragments injected by one component
     * share a single MouldPresenter.
     */
    @Override
    public void inject(MouldFragment fragment) {
        injectMouldFragment(fragment);
    }
    
    private MouldFragment injectMouldFragment(MouldFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mouldPresenterProvider.get());
        return instance;
    }
    
    public static final class Builder {
        private AppComponent appComponent;
        
        private MouldModule mouldModule;
        
        private Builder() {
        }
        
        public MouldFragmentInjector build() {
            // The module check runs first, so when both are missing the exception names
            // MouldModule.
            if (mouldModule == null) {
                throw new IllegalStateException(MouldModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new MouldComponent(this);
        }
        
        /**
         * A null module throws NullPointerException here. The null check in build() catches only a
         * setter that was never called.
         */
        public Builder mouldModule(MouldModule mouldModule) {
            this.mouldModule = Preconditions.checkNotNull(mouldModule);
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
         * Asks the AppComponent for the repository manager on each get() and rejects null with the
         * message shown.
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
         * Performs the same null-checked lookup for the RxErrorHandler, which is the presenter
         * factory's third argument.
         */
        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
