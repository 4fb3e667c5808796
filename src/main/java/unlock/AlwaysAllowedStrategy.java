/*
 * Reports that an ad must be watched and that ads are enabled, whatever the request or the
 * configuration.
 */
package unlock;

public class AlwaysAllowedStrategy extends UnlockStrategy {

    public AlwaysAllowedStrategy(UnlockHandler handler, UnlockRequest request) {
        super(handler, request);
    }

    @Override
    public boolean needWatchAd() {
        return true;
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

}
