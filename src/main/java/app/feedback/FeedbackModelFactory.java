package app.feedback;

import com.android.dmbz.xiu.app.feedback.FeedbackModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FeedbackModel. Every get() builds a new instance.
 */
public final class FeedbackModelFactory implements Factory<FeedbackModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public FeedbackModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public FeedbackModel get() {
    return new FeedbackModel(repositoryManagerProvider.get());
  }

  public static FeedbackModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new FeedbackModelFactory(repositoryManagerProvider);
  }
}
