package app.di;

import com.android.dmbz.xiu.app.create.mould.MouldFragment;

/**
 * The single injection method for MouldFragment; MouldComponent implements it.
 */
public interface MouldFragmentInjector {
    void inject(MouldFragment fragment);
}
