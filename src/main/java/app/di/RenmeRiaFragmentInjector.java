package app.di;

import com.android.dmbz.xiu.app.wallpaper.diy.RenmeRiaFragment;

/**
 * The single injection method for RenmeRiaFragment; RenmeRiaComponentImpl implements it.
 */
public interface RenmeRiaFragmentInjector {
    void inject(RenmeRiaFragment fragment);
}
