package app.di;

import com.android.dmbz.xiu.app.localfile.photo.LocalPhotoFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import localphoto.LocalPhotoView;

/**
 * Gives LocalPhotoFragment a presenter holding its view; one presenter per component.
 */
public final class LocalPhotoComponent implements LocalPhotoInjector {
    private final Provider<BasePresenter<IModel, LocalPhotoView>> presenterProvider;

    private LocalPhotoComponent(Builder builder) {
        final LocalPhotoView view = builder.view;
        this.presenterProvider = DoubleCheck.provider(() -> new BasePresenter<IModel, LocalPhotoView>(view));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(LocalPhotoFragment localPhotoFragment) {
        BaseFragment_MembersInjector.injectMPresenter(localPhotoFragment, presenterProvider.get());
    }

    public static final class Builder implements LocalPhotoInjector.Builder {
        private LocalPhotoView view;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder view(LocalPhotoView view) {
            return localPhotoView(view);
        }

        @Override
        public Builder localPhotoView(LocalPhotoView localPhotoView) {
            this.view = Preconditions.checkNotNull(localPhotoView);
            return this;
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public LocalPhotoInjector build() {
            if (view == null) {
                throw new IllegalStateException(LocalPhotoView.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new LocalPhotoComponent(this);
        }
    }
}
