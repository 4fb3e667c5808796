package app.provider;

import com.android.dmbz.xiu.app.mine.MineModel;
import dh.b_2;
import dh.d_2;
import eh.a_2;
import mine.MineModelContract;

/**
 * Supplies the MineModelContract that MineModule.adapt makes from a MineModel. adapt returns the
 * model itself.
 */
public final class MinePresenterFactory implements b_2<MineModelContract> {
  private final MineModule module;

  private final a_2<MineModel> modelProvider;

  public MinePresenterFactory(MineModule module, a_2<MineModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MinePresenterFactory create(MineModule module, a_2<MineModel> modelProvider) {
    return new MinePresenterFactory(module, modelProvider);
  }

  public static MineModelContract provideFromProvider(MineModule module,
      a_2<MineModel> modelProvider) {
    // The model is fetched from modelProvider on each call, and the result is not cached here.
    return provideValue(module, modelProvider.get());
  }

  public static MineModelContract provideValue(MineModule module, MineModel model) {
    // The adapted value passes through d_2.b with the non-null message.
    return d_2.b(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MineModelContract get() {
    return provideFromProvider(module, modelProvider);
  }
}
