package app.di;

import com.android.dmbz.xiu.app.funny.FunnyHomeFragment;

/**
 * Single injection entry point taking the FunnyHomeFragment that receives dependencies.
 */
public interface FunnyHomeComponent {
    void inject(FunnyHomeFragment fragment);
}
