package android.app.wallpaper;

import android.util.SparseArray;

/**
 * Stand-in for the API 36 platform class, absent from the SDK 35 host: Robolectric's
 * ShadowWallpaperManager names it, so WallpaperManager can't load without it.
 */
public final class WallpaperDescription {

    public SparseArray<Object> getCropHints() {
        return null;
    }
}
