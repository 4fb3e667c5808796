package adloader;

import adlistener.AdListener;
import app.ad.base.BaseAdAdapter;

/**
 * Base of the feed, draw, full-screen and reward loaders: BaseAdAdapter under the names those
 * loaders use (adListener, codeId/adCode, imageWidth/imageHeight, loading).
 */
public abstract class AdLoaderBase<T> extends BaseAdAdapter<T> {
    protected AdListener<T> adListener;
    protected String codeId;
    protected String adCode;
    /** Requested image size in pixels: the screen. */
    protected int imageWidth;
    protected int imageHeight;
    protected boolean loading;

    @Override
    public void init(AdListener<T> listener) {
        super.init(listener);
        adListener = listener;
        imageWidth = adWidth;
        imageHeight = adHeight;
    }

    public void setAdListener(AdListener<T> listener) {
        init(listener);
    }

    @Override
    public void release() {
        super.release();
        adListener = null;
        loading = false;
    }
}
