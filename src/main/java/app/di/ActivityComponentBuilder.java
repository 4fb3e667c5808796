package app.di;

import com.android.dmbz.xiu.app.aidraw.stytleproduce.AiStyleProduceActivity;
import com.android.dmbz.xiu.app.aidraw.stytleproduce.AiStyleProduceModel;
import com.android.dmbz.xiu.app.aidraw.stytleproduce.AiStyleProducePresenter;
import com.android.dmbz.xiu.app.aidraw.stytleproduce.AiStyleProducePresenter_MembersInjector;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import app.provider.AiStyleProduceFactory;
import app.provider.AiStyleProduceModule;
import app.provider.AiStyleProduceSourceFactory;
import contract.AiStyleProduce;
import contract.AiStyleProduceSource;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds AiStyleProduceActivity's presenter graph from an AppComponent and an AiStyleProduceModule.
 */
public final class ActivityComponentBuilder {
    private AppComponent appComponent;

    private AiStyleProduceModule module;

    private ActivityComponentBuilder() {
    }

    public static ActivityComponentBuilder builder() {
        return new ActivityComponentBuilder();
    }

    public ActivityComponentBuilder appComponent(AppComponent appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
    }

    public ActivityComponentBuilder module(AiStyleProduceModule module) {
        this.module = Preconditions.checkNotNull(module);
        return this;
    }

    public AiStyleProduceComponent build() {
        if (module == null) {
            throw new IllegalStateException(AiStyleProduceModule.class.getCanonicalName() + " must be set");
        }
        if (appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        final AppComponent app = appComponent;
        Provider<AiStyleProduceModel> modelProvider = DoubleCheck.provider(() -> new AiStyleProduceModel(
                Preconditions.checkNotNull(app.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
        Provider<AiStyleProduce> repositoryProvider = DoubleCheck.provider(AiStyleProduceFactory.create(module, modelProvider));
        Provider<AiStyleProduceSource> viewProvider = DoubleCheck.provider(AiStyleProduceSourceFactory.create(module));
        Provider<AiStyleProducePresenter> presenterProvider = DoubleCheck.provider(() -> {
            AiStyleProducePresenter presenter = new AiStyleProducePresenter(repositoryProvider.get(), viewProvider.get());
            AiStyleProducePresenter_MembersInjector.injectErrorHandler(presenter, app.rxErrorHandler());
            return presenter;
        });
        return new AiStyleProduceComponent() {
            @Override
            public void inject(AiStyleProduceActivity activity) {
                BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
            }
        };
    }
}
