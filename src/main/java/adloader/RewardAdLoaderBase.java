package adloader;

/** Base of the rewarded video loaders. */
public abstract class RewardAdLoaderBase<T> extends AdLoaderBase<T> {
}
