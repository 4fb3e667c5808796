/*
 * Bottom share sheet for a video, with a row of function actions and a row of share targets. Each
 * item is shown or hidden based on the tab type, the video and checks on the device's system
 * build. createContentView2 sets VIP or plain icons for each function and computes visibility for
 * every item. It hides a whole row and its divider when the row is empty, and registers this
 * object on every item. onItemClick always dismisses first, then maps the tapped id to an
 * EnumShareType value for the listener, tracking analytics for the four share targets.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.permission.RomUtils;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumShareType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVipFunctionType;
import com.nordedor.xiu.R;

import app.vip.VipFunctionConfig;

import analytics.AnalyticsTracker;

public class ShareDialog extends BaseActionSheet {

    /**
     * May be null; a null video hides the share row and counts as not an image.
     */
    private Video video;
    private int tabType;
    private OnShareListener listener;


    /**
     * tabType is compared against EnumTabType values to decide which items appear.
     */
    public ShareDialog(Activity activity, int tabType, Video video, OnShareListener listener) {
        super(activity);
        this.tabType = tabType;
        this.video = video;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    View createContentView2() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, null);
        TextView textIc = (TextView) contentView.findViewById(R.id.tv_set_ic_show);
        TextView textVideo = (TextView) contentView.findViewById(R.id.tv_charge_video);
        TextView textCharge = (TextView) contentView.findViewById(R.id.tv_wechat_video);
        TextView download = (TextView) contentView.findViewById(R.id.tv_download);
        View delete = contentView.findViewById(R.id.tv_delete);
        // Each of the three function icons swaps to a VIP-marked drawable when VipFunctionConfig
        // reports its function enabled.
        if (VipFunctionConfig.getInstance().isFunctionEnabled(EnumVipFunctionType.设来电秀.getValue())) {
            textIc.setCompoundDrawablesWithIntrinsicBounds(null, GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_ic_show_middle_vip), null, null);
        } else {
            textIc.setCompoundDrawablesWithIntrinsicBounds(null, GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_ic_show_middle), null, null);
        }
        if (VipFunctionConfig.getInstance().isFunctionEnabled(EnumVipFunctionType.设充电视频.getValue())) {
            textVideo.setCompoundDrawablesWithIntrinsicBounds(null, GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_charge_video_vip), null, null);
        } else {
            textVideo.setCompoundDrawablesWithIntrinsicBounds(null, GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_charge_video), null, null);
        }
        if (VipFunctionConfig.getInstance().isFunctionEnabled(EnumVipFunctionType.保存本地.getValue())) {
            download.setCompoundDrawablesWithIntrinsicBounds(null, GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_download_save_vip), null, null);
        } else {
            download.setCompoundDrawablesWithIntrinsicBounds(null, GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_download_save), null, null);
        }
        View wechat = contentView.findViewById(R.id.tv_wechat);
        View wechatZone = contentView.findViewById(R.id.tv_wechat_zone);
        View qq = contentView.findViewById(R.id.tv_qq);
        View qqZone = contentView.findViewById(R.id.tv_qq_zone);
        View hsvFunction = contentView.findViewById(R.id.hsv_function);
        View hsvShare = contentView.findViewById(R.id.hsv_share);

        // True for any tab type outside the seven excluded ones, and it decides only whether the
        // download item shows. For example, the creation tab hides download, while the
        // static-wallpaper tab, which is not in the list, shows it.
        boolean isPaiBo = (tabType != EnumTabType.创作.getValue()) && (tabType != EnumTabType.我设置的来电秀.getValue()) &&
                (tabType != EnumTabType.其他设置.getValue()) && (tabType != EnumTabType.壁纸.getValue())
                && (tabType != EnumTabType.本地视频.getValue()) && (tabType != EnumTabType.换配乐.getValue()) && (tabType != EnumTabType.影集模板.getValue());

        // True for the static-wallpaper tab, or otherwise when the video's type is the image
        // value; it hides the three set-as items below regardless of device.
        boolean showIconFlag = false;
        if (tabType == EnumTabType.静态壁纸.getValue()) {
            showIconFlag = true;
        } else {
            showIconFlag = video != null && video.getType() == EnumCollectQueryType.图片.getValue();
        }

        // Each set-as item also needs its own RomUtils check to pass, so on a given device zero to
        // three of them appear.
        textIc.setVisibility((RomUtils.isNotEmuiOrHarmony12() && !showIconFlag) ? View.VISIBLE : View.GONE);
        textVideo.setVisibility((RomUtils.isFuntouchOrMiui() && !showIconFlag) ? View.VISIBLE : View.GONE);
        textCharge.setVisibility((RomUtils.isLegacyNonEmuiColorOs() && !showIconFlag) ? View.VISIBLE : View.GONE);
        download.setVisibility(isPaiBo ? View.VISIBLE : View.GONE);
        // Delete appears only on the publish-detail tab.
        delete.setVisibility(tabType == EnumTabType.发布详情.getValue() ? View.VISIBLE : View.GONE);

        // When all five function items are gone, the function row and the divider view_1 are
        // hidden so no empty strip remains.
        if (textIc.getVisibility() == View.GONE && textVideo.getVisibility() == View.GONE
                && textCharge.getVisibility() == View.GONE && download.getVisibility() == View.GONE && delete.getVisibility() == View.GONE) {
            hsvFunction.setVisibility(View.GONE);
            contentView.findViewById(R.id.view_1).setVisibility(View.GONE);
        } else {
            hsvFunction.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.view_1).setVisibility(View.VISIBLE);
        }

        // The share row needs a non-null video with a non-empty share URL; otherwise the row, its
        // title and view_1 are hidden. Because this runs after the function-row check, view_1 ends
        // up visible only when both rows are shown.
        if (video != null && !TextUtils.isEmpty(video.getShareUrl())) {
            hsvShare.setVisibility(View.VISIBLE);
        } else {
            hsvShare.setVisibility(View.GONE);
            contentView.findViewById(R.id.view_1).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_share_title).setVisibility(View.GONE);
        }


        // Listeners are set on hidden items too; gone views receive no taps, so this has no effect
        // on them.
        textIc.setOnClickListener(this);
        textVideo.setOnClickListener(this);
        textCharge.setOnClickListener(this);
        download.setOnClickListener(this);
        delete.setOnClickListener(this);
        wechat.setOnClickListener(this);
        wechatZone.setOnClickListener(this);
        qq.setOnClickListener(this);
        qqZone.setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        return contentView;
    }

    @Override
    void onItemClick(View v) {
        // Dismissal comes before the switch, so every tap closes the sheet, including cancel,
        // which has no case of its own.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_download:
                if (listener != null) {
                    listener.onShareTypeSelected(EnumShareType.保存本地.getValue());
                }
                break;
            case R.id.tv_set_ic_show:
                if (listener != null) {
                    listener.onShareTypeSelected(EnumShareType.来电秀.getValue());
                }
                break;
            case R.id.tv_charge_video:
                if (listener != null) {
                    listener.onShareTypeSelected(EnumShareType.充电视频.getValue());
                }
                break;
            case R.id.tv_wechat_video:
                if (listener != null) {
                    listener.onShareTypeSelected(EnumShareType.微信来电.getValue());
                }
                break;

            case R.id.tv_wechat:
                if (listener != null) {
                    listener.onShareTypeSelected(EnumShareType.微信好友.getValue());
                    // Tracking sits inside the null check, so with no listener the share tap is
                    // not recorded either.
                    AnalyticsTracker.track("share_wechat_click", "点击分享到微信好友");
                }
                break;
            case R.id.tv_wechat_zone:
                if (listener != null) {
                    listener.onShareTypeSelected(EnumShareType.微信朋友圈.getValue());
                    AnalyticsTracker.track("share_wechat_zone_click", "点击分享到微信朋友圈");
                }
                break;
            case R.id.tv_qq:
                if (listener != null) {
                    listener.onShareTypeSelected(EnumShareType.QQ好友.getValue());
                    AnalyticsTracker.track("share_qq_click", "点击分享到QQ好友");
                }
                break;
            case R.id.tv_qq_zone:
                if (listener != null) {
                    listener.onShareTypeSelected(EnumShareType.QQ空间.getValue());
                    AnalyticsTracker.track("share_qq_zone_click", "点击分享到QQ空间");
                }
                break;
            case R.id.tv_delete:
                if (listener != null) {
                    listener.onShareTypeSelected(EnumShareType.删除.getValue());
                }
                break;

        }
    }

    /**
     * Receives one EnumShareType value; the caller performs the chosen action.
     */
    public interface OnShareListener {

        void onShareTypeSelected(int type);
    }

}
