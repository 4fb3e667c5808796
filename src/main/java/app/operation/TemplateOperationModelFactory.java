/*
 * Supplies a new TemplateOperationModel on every get, built from the IRepositoryManager its
 * provider returns at that moment. create wraps a provider in a factory, and the static newModel
 * does the building, so it can be called without a factory instance.
 */
package app.operation;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplateOperationModelFactory implements Factory<TemplateOperationModel> {
  private final Provider<IRepositoryManager> serviceProvider;

  public TemplateOperationModelFactory(Provider<IRepositoryManager> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TemplateOperationModel get() {
    return newModel(serviceProvider);
  }

  public static TemplateOperationModelFactory create(Provider<IRepositoryManager> serviceProvider) {
    return new TemplateOperationModelFactory(serviceProvider);
  }

  public static TemplateOperationModel newModel(Provider<IRepositoryManager> serviceProvider) {
    return new TemplateOperationModel(serviceProvider.get());
  }
}
