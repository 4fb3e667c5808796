package app.wallpaper.qr;

import com.android.dmbz.xiu.app.wallpaper.qr.JalnoNorModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JalnoNorModel_Factory implements Factory<JalnoNorModel> {
  private final Provider<IRepositoryManager> provider;

  public JalnoNorModel_Factory(Provider<IRepositoryManager> provider) {
    this.provider = provider;
  }

  @Override
  public JalnoNorModel get() {
    return newInstance(provider);
  }

  public static JalnoNorModel_Factory create(Provider<IRepositoryManager> provider) {
    return new JalnoNorModel_Factory(provider);
  }

  /**
   * Every call builds a new model and reads repositoryManager at call time.
   */
  public static JalnoNorModel newInstance(Provider<IRepositoryManager> repositoryManager) {
    return new JalnoNorModel(repositoryManager.get());
  }
}
