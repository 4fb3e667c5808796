package app.di;

import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperModel;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperPresenter;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperPresenter_MembersInjector;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import interactionwallpaper.InteractionWallpaperView;
import javax.inject.Provider;

/**
 * Object graph for InteractionWallpaperActivity: the model from the AppComponent's repository
 * manager, the view given to the builder, one presenter per component.
 */
public final class DaggerInteractionWallpaperComponent implements InteractionWallpaperComponent {
  private final Provider<InteractionWallpaperPresenter> presenterProvider;

  private DaggerInteractionWallpaperComponent(Builder builder) {
    AppComponent appComponent = builder.appComponent;
    InteractionWallpaperView view = builder.view;
    Provider<InteractionWallpaperPresenter> factory = () -> {
      InteractionWallpaperPresenter presenter = new InteractionWallpaperPresenter(
          new InteractionWallpaperModel(Preconditions.checkNotNull(appComponent.repositoryManager(),
              "Cannot return null from a non-@Nullable component method")), view);
      InteractionWallpaperPresenter_MembersInjector.injectErrorHandler(presenter, Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
      return presenter;
    };
    this.presenterProvider = DoubleCheck.provider(factory);
  }

  public static InteractionWallpaperComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(InteractionWallpaperActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
  }

  private static final class Builder implements InteractionWallpaperComponent.Builder {
    private InteractionWallpaperView view;
    private AppComponent appComponent;

    @Override
    public InteractionWallpaperComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(InteractionWallpaperView.class.getCanonicalName() + " must be set");
      }
      return new DaggerInteractionWallpaperComponent(this);
    }

    @Override
    public Builder module(InteractionWallpaperView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
