package app.found.home;

import com.android.dmbz.xiu.app.found.FoundHomeModel;

import ce.h_2;

import dh.b_2;

import eh.a_2;

public final class FoundHomeModel_Factory implements b_2<FoundHomeModel> {
  private final a_2<h_2> provider;

  public FoundHomeModel_Factory(a_2<h_2> provider) {
    this.provider = provider;
  }

  @Override
  public FoundHomeModel get() {
    return newInstance(provider);
  }

  public static FoundHomeModel_Factory create(a_2<h_2> provider) {
    return new FoundHomeModel_Factory(provider);
  }

  /**
   * Every call builds a new model and reads repositoryManager at call time, not when the factory
   * is made.
   */
  public static FoundHomeModel newInstance(a_2<h_2> repositoryManager) {
    return new FoundHomeModel(repositoryManager.get());
  }
}
