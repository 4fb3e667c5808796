/*
 * Implements every ImageRequestListener callback with an empty body, so it can be passed wherever
 * a listener is required and nothing should happen. NO_OP_LISTENER holds one shared, raw-typed
 * instance.
 */
package app.image;

/**
 * Listener that ignores every callback.
 */
public class NoOpImageRequestListener<INFO> implements ImageRequestListener<INFO> {

    private static final ImageRequestListener NO_OP_LISTENER = new NoOpImageRequestListener<>();

    @Override
    public void onIntermediateSet(String id, INFO imageInfo) {
    }

    @Override
    public void onRelease(String id) {
    }

    @Override
    public void onFinalImageSet(String id, INFO imageInfo, ControllerExtras extras) {
    }

    @Override
    public void onFailure(String id, Throwable throwable, ControllerExtras extras) {
    }

    @Override
    public void onSubmit(String id, Object callerContext, ControllerExtras extras) {
    }

    @Override
    public void onIntermediateFailed(String id, ControllerExtras extras) {
    }

}
