package state;

import app.util.PrefsStore;

/**
 * App-wide state of the wallpaper set flow: whether a set is running, whether the voice choice was
 * made (and its dialog shown) this session, and whether the user has never set one before.
 */
public class WallpaperSetState {

    private static final WallpaperSetState INSTANCE = new WallpaperSetState();

    private volatile boolean settingWallpaper;
    private boolean voiceChosen;
    private boolean voiceDialogShown;

    public static WallpaperSetState getInstance() {
        return INSTANCE;
    }

    /** True until the first set has been made ("key_first_set", cleared by the set flow). */
    public boolean isFirstSet() {
        return PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true);
    }

    public void setSettingWallpaper(boolean settingWallpaper) {
        this.settingWallpaper = settingWallpaper;
    }

    public void setVoiceChosen(boolean voiceChosen) {
        this.voiceChosen = voiceChosen;
    }

    public void setVoiceDialogShown(boolean voiceDialogShown) {
        this.voiceDialogShown = voiceDialogShown;
    }
}
