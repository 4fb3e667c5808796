package event;

/** Bus event: will set wallpaper. */
public class WillSetWallpaperEvent {
}
