package app.provider;

import com.android.dmbz.xiu.app.aidraw.stytleproduce.AiStyleProduceModel;

import contract.AiStyleProduce;
import contract.AiStyleProduceSource;

/**
 * Holds the AiStyleProduceSource (the screen) for AiStyleProduceSourceFactory.
 */
public class AiStyleProduceModule {
    private final AiStyleProduceSource delegate;

    public AiStyleProduceModule(AiStyleProduceSource delegate) {
        this.delegate = delegate;
    }

    /** Same object, typed as AiStyleProduce. */
    AiStyleProduce adapt(AiStyleProduceModel model) {
        return model;
    }

    AiStyleProduceSource getDelegate() {
        return delegate;
    }
}
