package di;

import com.android.ring.mvp.model.VrbtListModel;
import com.android.ring.mvp.presenter.VrbtListPresenter;
import com.android.ring.mvp.ui.fragment.VrbtListFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import contract.VrbtListView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Object graph for VrbtListFragment: the model from the app's repository manager, the view
 * given to the builder, one presenter per component.
 */
public final class FragmentComponent {
  private final Provider<VrbtListPresenter> presenterProvider;

  private FragmentComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final VrbtListView view = builder.view;
    Provider<VrbtListModel> modelProvider = DoubleCheck.provider(() -> new VrbtListModel(Preconditions.checkNotNull(
        appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
    this.presenterProvider = DoubleCheck.provider(() -> new VrbtListPresenter(modelProvider.get(), view));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(VrbtListFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private VrbtListView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(VrbtListView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public FragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(VrbtListView.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponent(this);
    }
  }
}
