package categorylist;

import ce.h_2;

import com.android.dmbz.xiu.app.category.categorylist.DynamicsCategoryModel;

import dh.b_2;
import eh.a_2;

public final class DynamicsCategoryModelFactory implements b_2<DynamicsCategoryModel> {
  private final a_2<h_2> serviceProvider;

  public DynamicsCategoryModelFactory(a_2<h_2> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DynamicsCategoryModel get() {
    return provideInstance(serviceProvider);
  }

  public static DynamicsCategoryModelFactory create(a_2<h_2> serviceProvider) {
    return new DynamicsCategoryModelFactory(serviceProvider);
  }

  /**
   * Builds a new DynamicsCategoryModel on every call and caches nothing, so repeated get() calls
   * give distinct models.
   */
  public static DynamicsCategoryModel provideInstance(a_2<h_2> serviceProvider) {
    return new DynamicsCategoryModel(serviceProvider.get());
  }
}
