package event;

import com.android.dmbz.xiu.model.entity.Video;

/** A video to add to the auto-change wallpaper list. */
public class AddWallpaperEvent {

    private Video video;

    public AddWallpaperEvent(Video video) {
        this.video = video;
    }

    public Video getVideo() {
        return video;
    }
}
