package app.wallpaper.qr;

import ce.h_2;

import dh.b_2;

import eh.a_2;

public final class JalnoNorModel_Factory implements b_2<JalnoNorModel> {
  private final a_2<h_2> provider;

  public JalnoNorModel_Factory(a_2<h_2> provider) {
    this.provider = provider;
  }

  @Override
  public JalnoNorModel get() {
    return newInstance(provider);
  }

  public static JalnoNorModel_Factory create(a_2<h_2> provider) {
    return new JalnoNorModel_Factory(provider);
  }

  /**
   * Every call builds a new model and reads repositoryManager at call time.
   */
  public static JalnoNorModel newInstance(a_2<h_2> repositoryManager) {
    return new JalnoNorModel(repositoryManager.get());
  }
}
