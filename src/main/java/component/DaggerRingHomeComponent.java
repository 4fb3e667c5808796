package component;

import com.android.ring.mvp.model.RingHomeModel;
import com.android.ring.mvp.presenter.RingHomePresenter;
import com.android.ring.mvp.presenter.RingHomePresenter_MembersInjector;
import com.android.ring.mvp.ui.fragment.RingHomeFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import contract.RingHomeView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Object graph for RingHomeFragment: the model from the app's repository manager, the view
 * given to the builder, one presenter per component.
 */
public final class DaggerRingHomeComponent {
  private final Provider<RingHomePresenter> presenterProvider;

  private DaggerRingHomeComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final RingHomeView view = builder.view;
    Provider<RingHomeModel> modelProvider = DoubleCheck.provider(() -> new RingHomeModel(Preconditions.checkNotNull(
        appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
    this.presenterProvider = DoubleCheck.provider(() -> {
      RingHomePresenter presenter = new RingHomePresenter(modelProvider.get(), view);
      RingHomePresenter_MembersInjector.injectRxErrorHandler(presenter, appComponent.rxErrorHandler());
      RingHomePresenter_MembersInjector.injectApplication(presenter, appComponent.application());
      RingHomePresenter_MembersInjector.injectAppManager(presenter, appComponent.appManager());
      return presenter;
    });
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(RingHomeFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private RingHomeView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(RingHomeView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerRingHomeComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(RingHomeView.class.getCanonicalName() + " must be set");
      }
      return new DaggerRingHomeComponent(this);
    }
  }
}
