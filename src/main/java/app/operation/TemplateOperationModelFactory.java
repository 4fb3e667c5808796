package app.operation;

import repository.RepositoryManager;

import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationModel;

import factory.Factory;

import provider.Provider;

/**
 * Builds a new model on every get(). The repository manager comes from the provider at that
 * moment.
 */
public final class TemplateOperationModelFactory implements Factory<TemplateOperationModel> {
  private final Provider<RepositoryManager> serviceProvider;

  public TemplateOperationModelFactory(Provider<RepositoryManager> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TemplateOperationModel get() {
    return newModel(serviceProvider);
  }

  public static TemplateOperationModelFactory create(Provider<RepositoryManager> serviceProvider) {
    return new TemplateOperationModelFactory(serviceProvider);
  }

  public static TemplateOperationModel newModel(Provider<RepositoryManager> serviceProvider) {
    return new TemplateOperationModel(serviceProvider.get());
  }
}
