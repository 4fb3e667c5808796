/*
 * Runs a waterfall of ad requests for one ad slot. The constructor turns the server ad configs
 * into a queue of AdConfig entries, and start() polls them one at a time. Each network's loader
 * reports back through the AdListener methods here. An error callback moves on to the next entry,
 * while request, show, click and close callbacks are logged as user actions and passed on to the
 * AdClickListener. When the queue runs dry, an inner ad is tried if it is enabled; otherwise
 * onSplashError is sent. destroy() sets a flag that the request path checks, and it releases each
 * loader.
 */
package app.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.AdvertisConfigInfo;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.kwad.components.core.widget.KsLogoView;

import java.util.ArrayDeque;
import java.util.List;

import app.ads.AdConfigManager;
import app.log.LogReporter;
import app.ads.pangle.CsjSplashLoader;
import ad.baidu.BaiduSplashLoader;
import gdt.GdtSplashLoader;
import innerad.InnerSplashLoader;
import ad.KsSplashLoader;
import admodel.AdConfig;
import admodel.AdLoadResult;
import adlistener.AdListener;
import listener.AdClickListener;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;

import tools.NetworkUtil;
import text.StringUtils;

public class SplashAdManager implements AdListener<AdLoadResult> {
	// 待请求的广告平台队列
	private ArrayDeque<AdConfig> adQueue = new ArrayDeque<>();
	// 开屏广告回调监听
	private AdClickListener listener;
	private Activity activity;
	// 广告位类型，对应EnumAdShowType的值
	private int adSpaceType;

	// 穿山甲广告加载器
	private CsjSplashLoader pangleLoader;
	// 广点通广告加载器
	private GdtSplashLoader gdtLoader;
	// 快手广告加载器
	private KsSplashLoader ksLoader;
	// 百度广告加载器
	private BaiduSplashLoader baiduLoader;
	// 内部广告加载器
	private InnerSplashLoader innerLoader;
	// 是否已销毁
	private boolean destroyed;
	// 标记是否正在加载广告
	private boolean loading;
	// 当前是广告加载队列中第几层
	private int currentLayer;


	/**
	 * The queue is built at once, so canShowAd can be called right after construction.
	 */
	public SplashAdManager(Activity context, AdClickListener listener, int adSpaceType) {
		this.activity = context;
		this.listener = listener;
		this.adSpaceType = adSpaceType;
		// 根据广告配置整理广告平台队列
		loadAdQueue();
	}

	/**
	 * 根据广告配置整理广告平台队列
	 */
	private void loadAdQueue() {
		try {
			// 1.首先清空广告平台表
			adQueue.clear();
			// 2.遍历广告配置，整理出当前广告位的广告平台（gromore和非gromore），放入广告平台表
			List<AdvertisConfigInfo> list = AdConfigManager.getInstance().getAdvertisConfigs();
			// With a null or empty config list, only the fallback entry below is queued.
			if (list != null && !list.isEmpty()) {
				for (AdvertisConfigInfo data : list) {
					// 保存列表信息流广告的首次展示位置
					if (data.getType() == EnumAdType.穿山甲_广点通.getValue() && data.getShow_type() == EnumAdShowType.视频图片列表信息流.getValue()) {
						// Runs for every config entry whatever adSpaceType is, storing the first
						// show position under a key built from the list feed constant.
						PrefsStore.getInstance().putInt("list_ad_show_position_" +
								EnumAdShowType.视频图片列表信息流, data.getFirst_show_position());
					}
					// Only combined-type entries for this slot feed the queue.
					if (data.getType() == EnumAdType.穿山甲_广点通.getValue() && data.getShow_type() == adSpaceType) {
						// 整理gromore广告平台
						LogUtils.logLocated("devlog", "AdSplash -> getGroMoreConfig : " + AdConfigManager.getInstance().isUnionAdEnabled(adSpaceType));
						// If the union mode is enabled and gromore_value is non-empty, every code
						// becomes a 穿山甲 entry; otherwise new_value is parsed.
						if (AdConfigManager.getInstance().isUnionAdEnabled(adSpaceType) && StringUtils.isNotEmpty(
								data.getGromore_value())) {
							// gromore_value为GroMore代码位，以“|”或“,”分隔
							String[] cids = data.getGromore_value().replace("|", ",").split(",");
							// Example: "a|b,,c" becomes "a,b,,c" and splits into a, b, "", c; the
							// empty piece is skipped, which leaves three entries.
							for (String cid : cids) {
								if (StringUtils.isNotEmpty(cid)) {
									LogUtils.logLocated("devlog", "AdSplash -> code : " + cid.trim());
									adQueue.add(new AdConfig(cid.trim(), 1,
											-1, EnumAdType.穿山甲.getValue(), adSpaceType, -1, data.isShow_confirm(), data.isShow_custom()));
								}
							}
						} else {
							// 非gromore，整理其他平台
							if (StringUtils.isNotEmpty(data.getNew_value())) {
								String[] configs = data.getNew_value().replace("|", ",").split(",");
								// Every branch below assigns curPlat, so nothing carries over from
								// one piece to the next.
								int curPlat = -1;
								for (String cfg : configs) {
									if (StringUtils.isNotEmpty(cfg)) {
										// 根据前缀或代码位长度识别广告平台
										if (cfg.trim().startsWith("vivo_")) {
											// The prefix is stripped, so "vivo_123" is queued as
											// code "123" with the VIVO type.
											curPlat = EnumAdType.VIVO.getValue();
											cfg = cfg.trim().substring(5);
										} else if (cfg.trim().startsWith("huawei_")) {
											curPlat = EnumAdType.华为.getValue();
											cfg = cfg.trim().substring(7);
										} else if (cfg.trim().length() >= 16) {
											// 长度不小于16位视为广点通
											curPlat = EnumAdType.广点通.getValue();
										} else if (cfg.trim().length() >= 10) {
											// 长度不小于10位视为快手
											curPlat = EnumAdType.快手.getValue();
										} else if (cfg.trim().length() >= 9) {
											// 长度不小于9位视为穿山甲
											curPlat = EnumAdType.穿山甲.getValue();
										} else if (cfg.trim().length() >= 7) {
											// 长度不小于7位视为百度
											curPlat = EnumAdType.百度.getValue();
										} else {
											// The length checks run from longest to shortest after
											// trimming. For example, 20 characters gives 广点通, 12
											// gives 快手, 9 gives 穿山甲, 7 or 8 gives 百度, and fewer
											// than 7 drops the piece.
											curPlat = -1;
										}
										if (curPlat > -1) {
											adQueue.add(new AdConfig(cfg.trim(), 1,
													-1, curPlat, adSpaceType, -1, data.isShow_confirm(), data.isShow_custom()));
										}
									}
								}
							}
						}
					}
				}
			}
			// 若广告平台表仍为空，则加载默认平台
			if (adQueue.isEmpty()) {
				// Ensures at least one entry, so canShowAd is not refused for an empty queue right
				// after construction.
				adQueue.add(new AdConfig("YOUR_CSJ_SPLASH_CODE_ID", 1,
						-1, EnumAdType.穿山甲.getValue(), adSpaceType, -1, true));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查当前网络是否可用
	 *
	 * @return true-可用，false-不可用
	 */
	private boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(GlobalApp.getAppContext());
	}

	/**
	 * 请求下一个广告平台
	 */
	private void requestNextAd() {
		try {
			if (destroyed) return;
			// pollFirst removes the entry and nothing refills the queue, so each entry is tried at
			// most once per manager.
			AdConfig ai = adQueue.pollFirst();
			if (ai == null) {
				LogUtils.logLocated("devlog", "AdSplash -> 策略完成，未加载成功开屏广告");
				// The queue is exhausted, so the inner ad is the last fallback before the error is
				// reported.
				if(AdConfigManager.getInstance().isInnerAdEnabled(adSpaceType)) {
					loadInnerAd();
				} else {
					if (listener != null) {
						listener.onSplashError();
					}
				}
				// Resets the waterfall state so start() is accepted again, although the queue is
				// now empty.
				currentLayer = 0;
				loading = false;
				return;
			}
			// 当前层数加1
			currentLayer++;
			// Only four types have loaders. VIVO, 华为 and any other type reach the final branch,
			// which recurses straight to the next entry.
			if (ai.getAdType() == EnumAdType.穿山甲.getValue()) {
				// 拉取穿山甲开屏广告
				loadPangleAd(ai);
			} else if (ai.getAdType() == EnumAdType.广点通.getValue()) {
				// 拉取广点通开屏广告
				loadGdtAd(ai);
			} else if (ai.getAdType() == EnumAdType.快手.getValue()) {
				// 拉取快手开屏广告
				loadKsAd(ai);
			} else if (ai.getAdType() == EnumAdType.百度.getValue()) {
				// 拉取百度开屏广告
				loadBaiduAd(ai);
			} else {
				// 无对应加载器的平台，跳过并请求下一个
				requestNextAd();
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 提示消息，当前不做处理
	 *
	 * @param msg 提示消息
	 */
	private void reportMessage(String msg) {
	}

	/**
	 * The destroyed flag stops requestNextAd, the load methods, onAdStart, onAdPreload and
	 * onAdError, so a late error cannot start another loader.
	 */
	public void destroy() {
		try {
			activity = null;
			listener = null;
			destroyed = true;
			// 销毁各广告加载器
			if (pangleLoader != null) {
				pangleLoader.destroy();
				pangleLoader = null;
			}
			if (gdtLoader != null) {
				gdtLoader.destroy();
				gdtLoader = null;
			}
			if (ksLoader != null) {
				ksLoader.destroy();
				ksLoader = null;
			}
			if (baiduLoader != null) {
				baiduLoader.destroy();
				baiduLoader = null;
			}
			if (innerLoader != null) {
				innerLoader.destroy();
				innerLoader = null;
			}
		} catch (Throwable ex) {
			LogUtils.logException("devlog", "AdSplash -> destroy -> ex: " + ex.getMessage(), ex);
		}
	}

	/**
	 * Checks, in order: the network is available, the queue is non-empty, ads are enabled, and the
	 * user is not verified.
	 */
	public boolean canShowAd() {
		if (!isNetworkAvailable()) {
			return false;
		}
		if (adQueue == null || adQueue.isEmpty()) {
			return false;
		}
		// 仅在开启广告展示且用户未验证时继续判断
		boolean showForUnverified = AdConfigManager.getInstance().isAdShowEnabled() && !PrefsStore.getInstance().getBoolean("key_verified");
		// For the 开屏 slot, a non-zero configured platform is also required; other slot types skip
		// this test.
		if (!showForUnverified) {
			return false;
		}
		// 对于开屏广告，需确认有广告商配置
		return adSpaceType != EnumAdShowType.开屏.getValue() || AdConfigManager.getInstance().getPlatformForAdType(adSpaceType) != 0;
	}

	/**
	 * 开始拉取广告
	 */
	public void start() {
		// The loading flag blocks re-entry until onAdLoaded or an exhausted queue clears it.
		if (loading) return;
		loading = true;
		currentLayer = 0;
		requestNextAd();
	}

	/**
	 * 拉取穿山甲开屏广告，在创建广告加载器实例及实现广告回调的基础上，调用加载广告代码即可
	 *
	 * @param ai 广告配置
	 */
	private void loadPangleAd(AdConfig ai) {
		if (destroyed) return;
		// The loader is registered with this manager before loadAd, so its callbacks reach the
		// methods below.
		pangleLoader = new CsjSplashLoader();
		pangleLoader.init(this);
		pangleLoader.loadAd(activity, ai);
	}

	/**
	 * 拉取广点通开屏广告
	 *
	 * @param ai 广告配置
	 */
	private void loadGdtAd(AdConfig ai) {
		if (destroyed) return;
		gdtLoader = new GdtSplashLoader();
		gdtLoader.setListener(this);
		gdtLoader.loadAd(activity, ai);
	}

	/**
	 * 拉取快手开屏广告，在创建广告加载器实例及实现广告回调的基础上，调用加载广告代码即可
	 *
	 * @param ai 广告配置
	 */
	private void loadKsAd(AdConfig ai) {
		if (destroyed) return;
		ksLoader = new KsSplashLoader();
		ksLoader.setListener(this);
		ksLoader.loadAd(activity, ai);
	}

	/**
	 * 拉取百度开屏广告，在创建广告加载器实例及实现广告回调的基础上，调用加载广告代码即可
	 *
	 * @param ai 广告配置
	 */
	private void loadBaiduAd(AdConfig ai) {
		if (destroyed) return;
		baiduLoader = new BaiduSplashLoader();
		baiduLoader.setListener(this);
		baiduLoader.loadAd(activity, ai);
	}

	/**
	 * 拉取内部广告
	 */
	private void loadInnerAd() {
		LogUtils.logLocated("devlog", "AdSplash -> loadInnerAd ");
		if (destroyed) return;
		innerLoader = new InnerSplashLoader();
		innerLoader.setListener(this);
		// The inner loader gets an empty code, with adSpaceType in place of a platform type.
		innerLoader.loadAd(activity, new AdConfig("", -1, -1, adSpaceType, adSpaceType, -1, true));
	}

	/**************************************** 实现通用广告回调 ****************************************/
	@Override
	public void onAdStart(String adPlat) {
		if (destroyed) return;
		LogUtils.logLocated("devlog", "AdSplash -> onAdStartRequest -> " + adPlat + "-第" + currentLayer + "层");
		if (listener != null) {
			listener.onSplashRequestAd();
		}
	}

	@Override
	public void onAdLoaded(String adPlat, String gcid) {
		// Ends the waterfall; no further entries are polled unless onAdError is called.
		loading = false;
		LogUtils.logLocated("devlog", "AdSplash -> onAdLoaded -> " + adPlat + "，广告位代码：" + gcid);
		reportMessage(adPlat + "开屏广告加载成功，广告位代码：" + gcid);
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	@Override
	public void onAdPreload(String adPlat, String gcid, AdLoadResult ad) {
		if (destroyed) return;
		LogUtils.logLocated("devlog", "AdSplash -> onAdPreLoad -> " + adPlat);
		// Logs a successful request with adv_status 1; onAdError logs the same event with status 2
		// and the failure reason. adPlat must be an exact EnumAdType constant name for valueOf to
		// succeed.
		LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_req")
				.buildProperties("adv_space_id", gcid)
				.buildProperties("adv_space_type", adSpaceType)
				.buildProperties("adv_plat_type", EnumAdType.valueOf(adPlat).getValue())
				.buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(adSpaceType))
				.buildProperties("adv_type", 2)
				.buildProperties("adv_status", 1));
		// Only a non-null ad is passed on.
		if (listener != null && ad != null) {
			listener.onSplashAdReady(ad);
		}
	}

	/**
	 * Does nothing; only onAdError moves to the next entry.
	 */
	@Override
	public void onAdEmpty(String adPlat, String gcid) {
	}

	@Override
	public void onAdPresent(String adPlat) {
		LogUtils.logLocated("devlog", "AdSplash -> onAdPresent -> " + adPlat + "-第" + currentLayer + "层");
		if (listener != null) {
			listener.onAdPresent();
		}
	}

	@Override
	public void onAdTick(String adPlat, long millisUntilFinished) {
		LogUtils.logLocated("devlog", "AdSplash -> onAdTick -> time："
				+ millisUntilFinished + "，" + adPlat + "-第" + currentLayer + "层");
		if (listener != null) {
			listener.onSplashAdTick(millisUntilFinished);
		}
	}

	@Override
	public void onAdError(String adPlat, String gcid, int errCode, String errMsg) {
		if (destroyed) return;
		LogUtils.logLocated("devlog", "AdSplash -> onError -> " + adPlat + " code："
				+ errCode + " msg：" + errMsg + "-第" + currentLayer + "层");
		LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_req")
				.buildProperties("adv_space_id", gcid)
				.buildProperties("adv_space_type", adSpaceType)
				.buildProperties("adv_plat_type", EnumAdType.valueOf(adPlat).getValue())
				.buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(adSpaceType))
				.buildProperties("adv_type", 2)
				.buildProperties("adv_status", 2)
				.buildProperties("failure_reason", errMsg));
		// Moves on only after the failure has been logged.
		requestNextAd();
	}

	@Override
	public void onAdShow(String adPlat, String gcid, String adId) {
		LogUtils.logLocated("devlog", "AdSplash -> onAdShow -> " + adPlat + "-第" + currentLayer + "层 广告位：" + gcid);
		LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_show")
				.buildProperties("adv_space_id", gcid)
				.buildProperties("adv_space_type", adSpaceType)
				.buildProperties("ecpm", adId)
				.buildProperties("adv_plat_type", EnumAdType.valueOf(adPlat).getValue())
				.buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(adSpaceType))
				.buildProperties("adv_type", 2));
		if (listener != null) {
			listener.onSplashAdShow();
		}
	}

	@Override
	public void onAdSkip(String adPlat) {
		if (listener != null) {
			listener.onSplashAdSkip();
		}
	}

	@Override
	public void onAdClick(String adPlat, String gcid) {
		LogUtils.logLocated("devlog", "AdSplash -> onAdClick -> " + adPlat + "-第" + currentLayer + "层 广告位：" + gcid);
		// Persistent click count with a default of 0; for example, a stored 3 becomes 4.
		int count = PrefsStore.getInstance().getIntOrDefault("splash_ad_click_num", 0);
		count++;
		PrefsStore.getInstance().putInt("splash_ad_click_num", count);
		LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_click")
				.buildProperties("adv_space_id", gcid)
				.buildProperties("adv_space_type", adSpaceType)
				.buildProperties("adv_plat_type", EnumAdType.valueOf(adPlat).getValue())
				.buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(adSpaceType))
				.buildProperties("adv_type", 2));
		if (listener != null) {
			listener.onAdClick();
		}
	}

	@Override
	public void onAdClose(String adPlat, String gcid, boolean clickHijack, boolean playEnd) {
		LogUtils.logLocated("devlog", "AdSplash -> onAdClose -> " + adPlat);
		LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_close")
				.buildProperties("adv_space_id", gcid)
				.buildProperties("adv_space_type", adSpaceType)
				.buildProperties("adv_plat_type", EnumAdType.valueOf(adPlat).getValue())
				.buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(adSpaceType))
				.buildProperties("adv_type", 2));
		if (listener != null) {
			listener.onSplashAdClose(clickHijack, playEnd);
		}
	}

	/**
	 * 将快手Logo及尺寸较小的文字控件移到左下角
	 *
	 * @param root 开屏广告视图
	 */
	public void adjustLogoLayout(View root) {
		try {
			// 找到快手Logo，移到左下角并设置5dp边距
			KsLogoView ksLogoView = root.findViewById(R.id.ksad_splash_logo_container);
			if (ksLogoView != null) {
				FrameLayout.LayoutParams logoLp = (FrameLayout.LayoutParams) ksLogoView.getLayoutParams();
				logoLp.gravity = Gravity.BOTTOM | Gravity.LEFT;
				logoLp.bottomMargin = ScreenUtils.dpToPx(5.0F);
				logoLp.leftMargin = ScreenUtils.dpToPx(5.0F);
			}
			// Assumes root and its first child are ViewGroups; a failed cast is caught below.
			if (((ViewGroup) root).getChildCount() >= 1) {
				ViewGroup childLayout = (ViewGroup) ((ViewGroup) root).getChildAt(0);
				for (int i = 0; i < childLayout.getChildCount(); i++) {
					View childView = childLayout.getChildAt(i);
					if (!(childView instanceof TextView)) continue;
					// Pixel thresholds. getWidth and getHeight return 0 before layout, so
					// TextViews that have not been measured also match.
					if (childView.getWidth() < 120 && childView.getHeight() < 60) {
						// 尺寸较小的文字控件，修改布局参数
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childView.getLayoutParams();
						// 显示在左下角
						lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
						lp.bottomMargin = ScreenUtils.dpToPx(5.0F);
						lp.leftMargin = ScreenUtils.dpToPx(5.0F);
					}
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
}
