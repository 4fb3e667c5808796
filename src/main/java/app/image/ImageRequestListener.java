/*
 * Callbacks for the lifecycle of an image request, keyed by a string id: submit, intermediate
 * result or failure, final result or failure, and release. INFO is the image info type passed to
 * the set callbacks. ControllerExtras carries the request's URI, requested size, focus point,
 * caller context and extra maps.
 */
package app.image;

import android.net.Uri;

import java.util.Map;

public interface ImageRequestListener<INFO> {

    /**
     * Extra data passed along with the callbacks
     */
    class ControllerExtras {
        public Uri uri;
        public Map<String, Object> requestExtras;
        public Object imageInfo;
        public Object callerContext;
        public Map<String, Object> controllerExtras;
        public Map<String, Object> imageExtras;
        public Map<String, Object> imageInfoExtras;
        /**
         * Size and focus fields default to -1 until a caller assigns them.
         */
        public int requestWidth = -1;
        public int requestHeight = -1;
        public float focusX = -1;
        public float focusY = -1;
    }

    void onSubmit(String id, Object callerContext, ControllerExtras extras);

    void onFinalImageSet(String id, INFO imageInfo, ControllerExtras extras);

    void onIntermediateSet(String id, INFO imageInfo);

    void onIntermediateFailed(String id, ControllerExtras extras);

    void onFailure(String id, Throwable throwable, ControllerExtras extras);

    void onRelease(String id);

}
