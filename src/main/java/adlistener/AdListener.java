package adlistener;

/**
 * What an ad loader reports to the manager that runs the waterfall. T is the loaded ad (splash,
 * feed batch, draw batch, full-screen or reward). The loaders call it under several names; the
 * defaults pass each one on to the name the managers implement.
 */
public interface AdListener<T> {

    /** A platform answered; the loader is done. */
    void onAdLoaded(String adPlat, String gcid);

    /** The loaded ad, handed over before onAdLoaded. */
    void onAdPreload(String adPlat, String gcid, T ad);

    void onAdShow(String adPlat, String gcid, String ecpm);

    void onAdSkip(String adPlat);

    void onAdClick(String adPlat, String gcid);

    void onAdClose(String adPlat, String gcid, boolean clickHijack, boolean playEnd);

    /** The request was sent. */
    default void onAdStart(String adPlat) {
        onAdStartRequest(adPlat);
    }

    default void onAdStartRequest(String adPlat) {
    }

    default void onAdLoadStart(String adPlat) {
        onAdStart(adPlat);
    }

    default void onAdRequest(String adPlat) {
        onAdStart(adPlat);
    }

    /** Loader-side name of onAdPreload. */
    default void onAdLoaded(String adPlat, String gcid, T ad) {
        onAdPreload(adPlat, gcid, ad);
    }

    /** Loader-side name of onAdLoaded; then onAdReady(adPlat) for managers that show on ready. */
    default void onAdReady(String adPlat, String gcid) {
        onAdLoaded(adPlat, gcid);
        onAdReady(adPlat);
    }

    default void onAdReady(String adPlat) {
    }

    default void onAdError(String adPlat, String gcid, int errCode, String errMsg) {
        onError(adPlat, gcid, errCode, errMsg);
    }

    default void onError(String adPlat, String gcid, int errCode, String errMsg) {
    }

    default void onAdEmpty(String adPlat, String gcid) {
    }

    default void onAdPresent(String adPlat) {
    }

    default void onAdTick(String adPlat, long millisUntilFinished) {
    }

    default void onVideoComplete(String adPlat, String gcid) {
        onAdComplete(adPlat, gcid);
    }

    default void onAdComplete(String adPlat, String gcid) {
    }

    default void onAdReward(String gcid, long amount) {
    }

    default void onAdClicked(String adPlat, String gcid) {
        onAdClick(adPlat, gcid);
    }

    default void onAdClosed(String adPlat, String gcid, boolean clickHijack, boolean playEnd) {
        onAdClose(adPlat, gcid, clickHijack, playEnd);
    }

    /** The network (ADN) a mediated ad came from. */
    default void onAdSourceName(String sdkName) {
    }
}
