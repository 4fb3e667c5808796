package app.search.hot;

import ce.h_2;

import com.android.dmbz.xiu.app.search.hotsearch.HotSearchModel;

import dh.b_2;

import eh.a_2;

public final class HotSearchModel_Factory implements b_2<HotSearchModel> {
  private final a_2<h_2> provider;

  public HotSearchModel_Factory(a_2<h_2> provider) {
    this.provider = provider;
  }

  @Override
  public HotSearchModel get() {
    return newInstance(provider);
  }

  public static HotSearchModel_Factory create(a_2<h_2> provider) {
    return new HotSearchModel_Factory(provider);
  }

  /**
   * Every call builds a new model and reads repositoryManager at call time, not when the factory
   * is made.
   */
  public static HotSearchModel newInstance(a_2<h_2> repositoryManager) {
    return new HotSearchModel(repositoryManager.get());
  }
}
