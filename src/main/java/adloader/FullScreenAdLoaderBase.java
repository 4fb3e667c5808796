package adloader;

/** Base of the interstitial / full-screen video loaders. */
public abstract class FullScreenAdLoaderBase<T> extends AdLoaderBase<T> {
}
