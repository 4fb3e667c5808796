package component;

import com.android.ring.mvp.model.RingModel;
import com.android.ring.mvp.presenter.RingPresenter;
import com.android.ring.mvp.ui.fragment.RingFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import contract.RingView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Object graph for RingFragment (a ring column list): the model from the app's repository manager, the view
 * given to the builder, one presenter per component.
 */
public final class DaggerRingComponent {
  private final Provider<RingPresenter> presenterProvider;

  private DaggerRingComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final RingView view = builder.view;
    Provider<RingModel> modelProvider = DoubleCheck.provider(() -> new RingModel(Preconditions.checkNotNull(
        appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
    this.presenterProvider = DoubleCheck.provider(() -> new RingPresenter(modelProvider.get(), view));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(RingFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private RingView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(RingView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerRingComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(RingView.class.getCanonicalName() + " must be set");
      }
      return new DaggerRingComponent(this);
    }
  }
}
