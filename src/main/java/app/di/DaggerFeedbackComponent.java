/*
 * Builds the injector that gives FeedbackActivity its presenter, using an AppComponent and a
 * FeedbackView passed to the builder. build runs initialize once; inject then asks the cached
 * presenter provider for its instance and sets it on the activity. The model comes from the
 * repository manager held by the AppComponent, and the view is the instance supplied to the
 * builder. The model and the presenter are each created once per component.
 */
package app.di;

import com.android.dmbz.xiu.app.feedback.FeedbackActivity;
import com.android.dmbz.xiu.app.feedback.FeedbackModel;
import com.android.dmbz.xiu.app.feedback.FeedbackPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import app.feedback.FeedbackModelFactory;
import app.feedback.FeedbackPresenterFactory;
import app.feedback.FeedbackView;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>Description  : DaggerFeedbackComponent.</p>
 */
public final class DaggerFeedbackComponent implements FeedbackComponent {
    private RepositoryManagerProvider repositoryManagerProvider;

    private Provider<FeedbackModel> feedbackModelProvider;

    private Provider<FeedbackView> feedbackModule;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private Provider<FeedbackPresenter> presenterProvider;

    /**
     * Exposes the private Builder only through the FeedbackComponent.Builder interface.
     */
    public static FeedbackComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The presenter factory receives the model, view and error-handler providers, so they must be
     * assigned first; a field used before its assignment is still null. DoubleCheck makes the
     * model and the presenter lazily created singletons within this component.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.feedbackModelProvider = DoubleCheck.provider(FeedbackModelFactory.create(repositoryManagerProvider));
        // InstanceFactory wraps the supplied view so that every get returns that same object.
        this.feedbackModule = InstanceFactory.create(builder.feedbackModule);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(FeedbackPresenterFactory.create((Provider) feedbackModelProvider, feedbackModule, rxErrorHandlerProvider));
    }

    /**
     * The first get creates and caches the presenter; each later activity injected by this
     * component gets the same one.
     */
    private FeedbackActivity injectActivity(FeedbackActivity instance) {
        // Sets the presenter on the framework's base activity
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(FeedbackActivity activity) {
        injectActivity(activity);
    }

    private DaggerFeedbackComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * The setters throw a NullPointerException on null. build throws an IllegalStateException if
     * either value is missing, and reports AppComponent when both are missing.
     */
    private static final class Builder implements FeedbackComponent.Builder {
        private FeedbackView feedbackModule;

        private AppComponent appComponent;

        private Builder() {
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder feedbackModule(FeedbackView feedbackModule) {
            this.feedbackModule = Preconditions.checkNotNull(feedbackModule);
            return this;
        }

        @Override
        public FeedbackComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (feedbackModule == null) {
                throw new IllegalStateException(FeedbackView.class.getCanonicalName() + " must be set");
            }
            return new DaggerFeedbackComponent(this);
        }
    }

    /**
     * Each get asks the AppComponent afresh and throws a NullPointerException with the message if
     * the result is null; RxErrorHandlerProvider repeats this for the error handler.
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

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

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
