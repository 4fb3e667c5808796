/*
 * Decodes an image file into an RGB_565 bitmap, which uses 2 bytes per pixel and has no alpha,
 * then crops and scales it to the requested width and height.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;

public class ThumbnailHelper {

	private static final Bitmap.Config config = Bitmap.Config.RGB_565;

	private static void requireNonNull(Object obj) {
		if (obj == null)
			throw new NullPointerException();
	}

	public static Bitmap createThumbnail(Context context, String videoPath, int width, int height) {
		requireNonNull(context);
		Bitmap thumbnail = BitmapFactory.decodeFile(videoPath, createDecodeOptions(context));
		// OPTIONS_RECYCLE_INPUT recycles the full-size decoded bitmap once the thumbnail is made,
		// so only the returned bitmap may be used.
		thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return thumbnail;
	}

	private static BitmapFactory.Options createDecodeOptions(Context context) {
		BitmapFactory.Options bfo = new BitmapFactory.Options();
		bfo.inScaled = true;
		bfo.inPreferredConfig = config;
		bfo.inPurgeable = true;
		bfo.inInputShareable = true;
		bfo.inJustDecodeBounds = false;

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int densityDpi = displayMetrics.densityDpi;
		float density = displayMetrics.density;
		// For densityDpi 480 and density 3.0, inDensity becomes 360 and inTargetDensity is set to
		// the same 360; lower densities leave both unset.
		if (densityDpi > 240 && density > 1.5) {
			// high density (> 240dpi; > 1.5 density)
			// use smaller bitmap sizes
			bfo.inDensity = densityDpi;
			bfo.inDensity = (int) (bfo.inDensity * 0.75f);
			bfo.inTargetDensity = bfo.inDensity;
		}
		return bfo;
	}

}
