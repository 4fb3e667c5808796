/*
 * Keeps the MouldView passed in at construction, and through adapt returns a MouldModel unchanged
 * as the MouldService it implements.
 */
package app.provider;

import com.android.dmbz.xiu.app.create.mould.MouldModel;
import mould.app.MouldService;
import mould.app.MouldView;

public class MouldModule {

    private MouldView delegate;

    public MouldModule(MouldView delegate) {
        this.delegate = delegate;
    }

    MouldService adapt(MouldModel model) {
        return model;
    }

    MouldView getDelegate() {
        return delegate;
    }
}
