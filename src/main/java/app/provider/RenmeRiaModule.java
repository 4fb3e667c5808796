package app.provider;

import app.renmeria.RenmeRiaService;
import app.renmeria.RenmeRiaView;
import com.android.dmbz.xiu.app.wallpaper.diy.RenmeRiaModel;

/**
 * Keeps the view it was constructed with.
 */
public class RenmeRiaModule {

    private RenmeRiaView delegate;

    public RenmeRiaModule(RenmeRiaView delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the model unchanged, so RenmeRiaModel must keep implementing
     * RenmeRiaService.
     */
    RenmeRiaService adapt(RenmeRiaModel model) {
        return model;
    }

    RenmeRiaView getDelegate() {
        return delegate;
    }
}
