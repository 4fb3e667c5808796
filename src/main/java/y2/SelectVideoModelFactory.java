package y2;

import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoModel;

import ce.h_2;
import dh.b_2;
import eh.a_2;

public final class SelectVideoModelFactory implements b_2<SelectVideoModel> {
  private final a_2<h_2> repositoryProvider;

  public SelectVideoModelFactory(a_2<h_2> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectVideoModel get() {
    return newInstance(repositoryProvider);
  }

  public static SelectVideoModelFactory create(a_2<h_2> repositoryProvider) {
    return new SelectVideoModelFactory(repositoryProvider);
  }

  /**
   * Each call gets the repository again from the provider and builds a new model.
   */
  public static SelectVideoModel newInstance(a_2<h_2> repositoryManager) {
    return new SelectVideoModel(repositoryManager.get());
  }
}
