package request;

import android.content.Context;

/** Shows why permissions are needed before they are asked for. */
public interface RationaleHandler<T> {
    void showRationale(Context context, T data, RationaleAction action);
}
