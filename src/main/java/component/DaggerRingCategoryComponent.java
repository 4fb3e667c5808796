package component;

import com.android.ring.mvp.model.RingCategoryModel;
import com.android.ring.mvp.presenter.RingCategoryPresenter;
import com.android.ring.mvp.ui.fragment.RingCategoryFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import contract.RingCategoryView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Object graph for RingCategoryFragment: the model from the app's repository manager, the view
 * given to the builder, one presenter per component.
 */
public final class DaggerRingCategoryComponent {
  private final Provider<RingCategoryPresenter> presenterProvider;

  private DaggerRingCategoryComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final RingCategoryView view = builder.view;
    Provider<RingCategoryModel> modelProvider = DoubleCheck.provider(() -> new RingCategoryModel(Preconditions.checkNotNull(
        appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
    this.presenterProvider = DoubleCheck.provider(() -> new RingCategoryPresenter(modelProvider.get(), view));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(RingCategoryFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private RingCategoryView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(RingCategoryView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerRingCategoryComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(RingCategoryView.class.getCanonicalName() + " must be set");
      }
      return new DaggerRingCategoryComponent(this);
    }
  }
}
