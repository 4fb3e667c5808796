/*
 * Keeps one process-wide cached reward video ad and shows it on demand. requestRewardAd starts a
 * load through a new RewardAdManager, which reports back through the RewardAdCallback methods
 * here. onPreloadAdLoaded stores the ad and its load time; showRewardAd plays it if it is no older
 * than expireDuration, or sets waitingShow so the next loaded ad plays at once. The activity and
 * listener given to showRewardAd are held until onPreloadAdClose or clearActivity drops them, and
 * closing destroys the cached ad so the next request loads a new one.
 */
package app.ad;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.kwad.sdk.api.KsVideoPlayConfig;

import admodel.CachedRewardAd;
import adlistener.AdRewardListener;
import adlistener.RewardAdCallback;
import app.util.LogUtils;

/**
 * @description 激励视频广告管理
 */
public class CachedRewardAdManager implements RewardAdCallback {
	public static final String TAG = "CachedRewardAdManager";
	/**
	 * Created eagerly; every caller of getInstance shares the cache and flags below.
	 */
	private static CachedRewardAdManager INSTANCE = new CachedRewardAdManager();
	//广告加载器
	private RewardAdManager loader;
	// 广告加载完成的时间
	private long loadTime;
	// 上次请求广告时间
	private long lastRequestTime;
	//缓存过期的间隔时间
	private long expireDuration = 1680000L;
	//缓存的广告
	private CachedRewardAd preloadAd;
	// 激励视频广告位类型
	private int showType;
	// 广告是否正在加载中
	private boolean loading;
	// 标记是否有等待显示的广告，为true时广告加载完成后立即显示
	private boolean waitingShow;
	// 平台都没有匹配的广告
	private boolean noMatch;
	// 激励视频广告回调
	private AdRewardListener listener;

	private LottieAnimationView lottieView;
	/**
	 * Activity used when a callback has to show the ad; set by each request or show, and cleared
	 * on close.
	 */
	private Activity activity;
	
	public static CachedRewardAdManager getInstance() {
		return INSTANCE;
	}

	@Override
	public void onPreloadRequest() {
		LogUtils.logLocated("AdReward", TAG + " -> onPreloadRequestAd");
	}

	@Override
	public void onPreloadAdLoaded(CachedRewardAd ad) {
		try {
			LogUtils.logLocated("AdReward", TAG + " -> onPreloadAdLoaded");
			loading = false;
			// elapsedRealtime keeps the age check independent of wall-clock changes.
			loadTime = SystemClock.elapsedRealtime();
			preloadAd = ad;
			if(ad != null) {
				// 广告缓存成功，使用默认的过期时间
				expireDuration = 28 * 60 * 1000L;
				if (waitingShow) {
					// 缓存已经加载完毕，如果用户有视频等待观看，则立即开始显示
					waitingShow = false;
					// Each branch plays only if its SDK object is present. The 穿山甲 object is
					// cleared after playing so this cache cannot play it a second time.
					if (ad.getAdType() == EnumAdType.穿山甲.getValue() && ad.getCsjAd() != null) {
						ad.getCsjAd().showRewardVideoAd(activity);
						ad.setCsjAd(null);
					} else if (ad.getAdType() == EnumAdType.广点通.getValue() && ad.getGdtAd() != null) {
						ad.getGdtAd().showAD();
					} else if (ad.getAdType() == EnumAdType.快手.getValue() && ad.getKsAd() != null) {
						KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
						ad.getKsAd().showRewardVideoAd(activity, config);
					} else if (ad.getAdType() == EnumAdType.百度.getValue() && ad.getBaiduAd() != null) {
						ad.getBaiduAd().show();
					}
					if(listener != null){
						listener.onAdShow();
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPreloadAdShow() {
		LogUtils.logLocated("AdReward", TAG + " -> onPreloadAdShow");
		if(listener != null){
			listener.onAdShow();
		}
	}

	@Override
	public void onPreloadAdReady() {
		// Restarts the expiry clock without touching preloadAd.
		loading = false;
		loadTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void onPreloadNoMatch() {
		LogUtils.logLocated("AdReward", TAG + " -> onPreloadAdNoMatch");
		loading = false;
		// 标记没有匹配的广告
		noMatch = true;
		// A pending show is answered with onAdClose(true, false) rather than onError.
		if (waitingShow) {
			waitingShow = false;
			if (listener != null) {
				listener.onAdClose(true, false);
			}
		}
	}

	@Override
	public void onPreloadAdClose(boolean success, boolean isCompletePlayTime) {
		LogUtils.logLocated("AdReward", TAG + " -> onPreloadAdClose");
		// 释放缓存的广告
		if (preloadAd != null) {
			// Closing consumes the cache, so the next requestRewardAd loads a new ad.
			preloadAd.destroy();
			preloadAd = null;
		}
		if (listener != null) {
			listener.onAdClose(success, isCompletePlayTime);
		}
		loading = false;
		// Drops the references so the singleton does not keep the closed activity or its listener.
		activity = null;
		listener = null;
	}

	public void clearActivity() {
		activity = null;
		listener = null;
	}

	public void release() {
		try {
			if (preloadAd != null) {
				preloadAd.destroy();
				preloadAd = null;
			}
			loadTime = 0;
			lastRequestTime = 0;
			loading = false;
			waitingShow = false;
			// Once preloadAd is null, hasValidCache returns false whatever showType holds.
			showType = -1;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when an ad is cached, it was requested for the same showType, and its age does not
	 * exceed expireDuration.
	 */
	public boolean hasValidCache(int showType) {
		if (preloadAd == null || this.showType != showType) {
			return false;
		}
		boolean isExpired = SystemClock.elapsedRealtime() - loadTime > expireDuration;
		LogUtils.logLocated("AdReward", TAG + " -> requestRewardAd -> 缓存视频是否过期：" + isExpired);
		return !isExpired;
	}

	public void hideLottieView() {
		try {
			if (lottieView != null) {
				lottieView.cancelAnimation();
				lottieView.setVisibility(View.GONE);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}


	public void requestRewardAd(Activity context, int adShowType) {
		try {
			LogUtils.logLocated("AdReward", TAG + " -> requestRewardAd -> adShowType: " + EnumAdShowType.fromValue(adShowType).name());
			this.activity = context;
			// Throttle: while a load is running, repeat calls within 10 s return early. For
			// example, a call 4 s after the last one returns, though the activity is still
			// replaced.
			if (loading && SystemClock.elapsedRealtime() - lastRequestTime < 10 * 1000L) {
				return;
			}
			lastRequestTime = SystemClock.elapsedRealtime();
			showType = adShowType;
			// A new loader is built on every call that passes the throttle, even when a valid
			// cache is then kept, so reloadCachedAd later uses the latest show type.
			loader = new RewardAdManager(context, this, showType);
			LogUtils.logLocated("AdReward", TAG + " -> requestRewardAd -> 是否已缓存视频：" + (preloadAd != null));
			if (preloadAd != null) {
				//判断缓存的激励视频是否过期
				boolean isExpired = SystemClock.elapsedRealtime() - loadTime > expireDuration;
				LogUtils.logLocated("AdReward", TAG + " -> requestRewardAd -> 缓存视频是否过期：" + isExpired);
				// 判断已缓存的广告是否过期，若未过期则直接返回，不再加载新的广告
				if (!isExpired) {
					return;
				}
				preloadAd.destroy();
				preloadAd = null;
			}
			// Cleared so that an ad preloaded here does not play automatically.
			waitingShow = false;
			loading = true;
			noMatch = false;
			loader.load();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void setLottieView(LottieAnimationView lv) {
		lottieView = lv;
	}

	/**
	 * Requires preloadAd to be non-null. It leaves loading and waitingShow as showRewardAd set
	 * them, so the new ad plays in onPreloadAdLoaded. The refreshed lastRequestTime makes a
	 * requestRewardAd within 10 s return early.
	 */
	private void reloadCachedAd() {
		preloadAd.destroy();
		preloadAd = null;
		noMatch = false;
		lastRequestTime = SystemClock.elapsedRealtime();
		if (loader != null) {
			loader.load();
		}
	}

	/**
	 * waitingShow and loading are set before the checks. If the cached ad cannot play (GDT already
	 * shown or invalid, KS disabled), it is dropped and a new load is started; waitingShow stays
	 * true and the next onPreloadAdLoaded shows the ad.
	 */
	public void showRewardAd(Activity context, AdRewardListener adRewardListener) {
		try {
			activity = context;
			listener = adRewardListener;
			waitingShow = true;
			loading = true;

			//判断缓存是否过期
			boolean isExpired = SystemClock.elapsedRealtime() - loadTime > expireDuration;
			LogUtils.logLocated("AdReward", TAG + " -> showRewardAd -> 是否过期：" + isExpired);
			// Age is measured from loadTime. With no cached ad, only the noMatch branch reports
			// anything.
			if (preloadAd != null && !isExpired) {
				if (preloadAd.getAdType() == EnumAdType.穿山甲.getValue() && preloadAd.getCsjAd() != null) {
					waitingShow = false;
					preloadAd.getCsjAd().showRewardVideoAd(context);
					preloadAd.setCsjAd(null);
				} else if (preloadAd.getAdType() == EnumAdType.广点通.getValue() && preloadAd.getGdtAd() != null) {
					if (!preloadAd.getGdtAd().hasShown() && preloadAd.getGdtAd().isValid()) {
						waitingShow = false;
						preloadAd.getGdtAd().showAD();
					} else {
						reloadCachedAd();
					}
				} else if (preloadAd.getAdType() == EnumAdType.快手.getValue() && preloadAd.getKsAd() != null) {
					if (preloadAd.getKsAd().isAdEnable()) {
						waitingShow = false;
						KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
						preloadAd.getKsAd().showRewardVideoAd(activity, config);
					} else {
						reloadCachedAd();
					}
				} else if (preloadAd.getAdType() == EnumAdType.百度.getValue() && preloadAd.getBaiduAd() != null) {
					waitingShow = false;
					preloadAd.getBaiduAd().show();
				} else {
					// The ad type is unknown or its SDK object is missing, so the cache is
					// discarded and the caller gets onError.
					preloadAd.destroy();
					preloadAd = null;
					waitingShow = false;
					if(listener != null){
						listener.onError();
					}
				}
			} else if (noMatch) {
				if(listener != null){
					listener.onError();
				}
			}
			// This runs after whichever branch above was taken, so the listener can get onError in
			// addition to a started show.
			if(loader != null && !loader.hasCachedAd()) {
				if(listener != null){
					listener.onError();
				}
			}
		} catch (Throwable e){
			// Any exception while showing is reported to the listener as onError.
			if(listener != null) {
				listener.onError();
			}
			e.printStackTrace();
		}
	}
}
