package oupson.apng.decoder;

import android.content.Context;
import android.widget.ImageView;

import com.github.penfeizhou.animation.apng.APNGDrawable;

import java.io.File;

/** Stand-in for oupson's ApngDecoder: decodes an APNG file into an ImageView through penfeizhou's APNGDrawable. */
public class ApngDecoder {
    public static void decodeApngAsyncInto(Context context, File file, ImageView imageView) {
        if (file == null || !file.isFile() || imageView == null) {
            return;
        }
        APNGDrawable drawable = APNGDrawable.fromFile(file.getAbsolutePath());
        imageView.post(() -> {
            imageView.setImageDrawable(drawable);
            drawable.start();
        });
    }
}
