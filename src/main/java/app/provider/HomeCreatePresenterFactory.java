/*
 * Yields a HomeCreateModelInterface on each get(). The model provider supplies a HomeCreateModel,
 * HomeCreateModule.adapt returns that same object as the interface, and checkNotNull rejects null.
 * The module and the provider are held in final fields from construction.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.create.HomeCreateModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import homecreate.HomeCreateModelInterface;

public final class HomeCreatePresenterFactory implements Factory<HomeCreateModelInterface> {
  private final HomeCreateModule module;

  private final Provider<HomeCreateModel> modelProvider;

  public HomeCreatePresenterFactory(HomeCreateModule module,
      Provider<HomeCreateModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static HomeCreatePresenterFactory create(HomeCreateModule module,
      Provider<HomeCreateModel> modelProvider) {
    return new HomeCreatePresenterFactory(module, modelProvider);
  }

  public static HomeCreateModelInterface provideFromProvider(HomeCreateModule module,
      Provider<HomeCreateModel> modelProvider) {
    return provideValue(module, modelProvider.get());
  }

  /**
   * Since adapt is an identity conversion, the returned value is the model argument itself, and a
   * null model surfaces as a NullPointerException carrying the provision message.
   */
  public static HomeCreateModelInterface provideValue(HomeCreateModule module,
      HomeCreateModel model) {
    // The adapted value passes through Preconditions.b with the non-null message.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomeCreateModelInterface get() {
    return provideFromProvider(module, modelProvider);
  }
}
