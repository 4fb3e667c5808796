package adloader;

/** Base of the feed (list) ad loaders. */
public abstract class FeedAdLoaderBase<T> extends AdLoaderBase<T> {
}
