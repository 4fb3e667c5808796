package app.di;

import com.android.dmbz.xiu.app.collection.CollectionActivity;
import com.android.dmbz.xiu.app.collection.CollectionModel;
import com.android.dmbz.xiu.app.collection.CollectionPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import app.collection.inject.CollectionModelContract;
import app.collection.inject.CollectionModelFactory;
import app.collection.inject.CollectionPresenterFactory;
import app.collection.inject.CollectionViewContract;
import app.provider.CollectionFactory;
import app.provider.CollectionModule;
import app.provider.CollectionSourceFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerCollectionComponent implements CollectionComponent {
  private Provider<CollectionModel> collectionModelProvider;

  private Provider<CollectionModelContract> modelContractProvider;

  private Provider<CollectionViewContract> viewProvider;

  private Provider<CollectionPresenter> presenterProvider;

  private DaggerCollectionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    this.collectionModelProvider = DoubleCheck.provider(CollectionModelFactory.create(repositoryManagerProvider));
    this.modelContractProvider = DoubleCheck.provider(CollectionFactory.create(builder.collectionModule, collectionModelProvider));
    this.viewProvider = DoubleCheck.provider(CollectionSourceFactory.create(builder.collectionModule));
    this.presenterProvider = DoubleCheck.provider(CollectionPresenterFactory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(CollectionActivity activity) {
    // Sets the presenter on the framework's base activity
    BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
  }

  public static final class Builder {
    private CollectionModule collectionModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder collectionModule(CollectionModule collectionModule) {
      this.collectionModule = Preconditions.checkNotNull(collectionModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CollectionComponent build() {
      if (collectionModule == null) {
        throw new IllegalStateException(CollectionModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCollectionComponent(this);
    }
  }
}
