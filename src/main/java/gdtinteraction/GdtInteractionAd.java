package gdtinteraction;

import android.app.Activity;

import com.android.dmbz.xiu.model.entity.InnerAdvertise;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.android.dmbz.xiu.model.resp.InnerAdResp;
import com.android.dmbz.xiu.widget.MyAdvertisePlayDialog;

import admodel.AdConfig;
import admodel.FullScreenAdResult;
import app.ad.base.BaseAdAdapter;
import app.network.ApiManager;
import app.request.ResultCallback;
import app.util.LogUtils;
import listener.AdvertiseListener;

/**
 * The fallback interstitial, tried after every queued platform failed: the app's own advertise for
 * the slot (query_inner_adv), shown in MyAdvertisePlayDialog. A failure is only logged, since an
 * error would start the fallback again.
 */
public class GdtInteractionAd extends BaseAdAdapter<FullScreenAdResult> implements AdvertiseListener {
    private final String adType = EnumAdType.应用内.name();
    private String adCode = "";
    private MyAdvertisePlayDialog dialog;

    /** As for the in-house splash, the config's ad type carries the slot (EnumAdShowType value). */
    public void loadAd(Activity activity, AdConfig adConfig) {
        if (destroyed || activity == null || adConfig == null) {
            return;
        }
        this.activity = activity;
        if (listener != null) {
            listener.onAdStart(adType);
        }
        new ApiManager().queryInnerAdvertise(adConfig.getAdType(), 1, new ResultCallback<InnerAdResp>() {
            @Override
            public void onSuccess(InnerAdResp resp) {
                show(resp.getData());
            }

            @Override
            public void onError(String message) {
                LogUtils.logLocated("AdInteraction", TAG + " -> 无应用内插屏广告：" + message);
            }
        });
    }

    private void show(InnerAdvertise advertise) {
        if (destroyed || listener == null || activity == null || activity.isFinishing() || advertise == null) {
            return;
        }
        adCode = advertise.getResId() == null ? "" : advertise.getResId();
        listener.onAdPreload(adType, adCode, new FullScreenAdResult(EnumAdType.应用内.getValue(), null, null, null, null));
        listener.onAdLoaded(adType, adCode);
        dialog = new MyAdvertisePlayDialog(activity, advertise, this);
        dialog.show();
    }

    @Override
    public void onShown() {
        if (listener != null) {
            listener.onAdShow(adType, adCode, "");
        }
    }

    @Override
    public void onClosed(boolean closedByUser, boolean skipped) {
        if (listener != null) {
            listener.onAdClose(adType, adCode, closedByUser, skipped);
        }
    }

    @Override
    public void onClicked() {
        if (listener != null) {
            listener.onAdClick(adType, adCode);
        }
    }

    @Override
    public void release() {
        super.release();
        dialog = null;
    }
}
