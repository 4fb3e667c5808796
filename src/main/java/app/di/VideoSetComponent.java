package app.di;

import com.android.dmbz.xiu.app.callshow.VideoSetActivity;
import com.android.dmbz.xiu.app.callshow.VideoSetModel;
import com.android.dmbz.xiu.app.callshow.VideoSetModel_MembersInjector;
import com.android.dmbz.xiu.app.callshow.VideoSetPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import app.callshow.VideoSetView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Object graph for VideoSetActivity: the model from the app's repository manager (with its Gson
 * and Application), the activity as view, one presenter per component.
 */
public final class VideoSetComponent {
    private final Provider<VideoSetPresenter> presenterProvider;

    private VideoSetComponent(Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        final VideoSetView view = builder.view;
        Provider<VideoSetModel> modelProvider = DoubleCheck.provider(() -> {
            VideoSetModel model = new VideoSetModel(Preconditions.checkNotNull(appComponent.repositoryManager(),
                    "Cannot return null from a non-@Nullable component method"));
            VideoSetModel_MembersInjector.injectGson(model, appComponent.gson());
            VideoSetModel_MembersInjector.injectApplication(model, appComponent.application());
            return model;
        });
        this.presenterProvider = DoubleCheck.provider(() -> new VideoSetPresenter(modelProvider.get(), view));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(VideoSetActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private VideoSetView view;

        private Builder() {
        }

        public Builder applicationComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder activity(VideoSetView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        public VideoSetComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(VideoSetView.class.getCanonicalName() + " must be set");
            }
            return new VideoSetComponent(this);
        }
    }
}
