/*
 * Shows the user's VIP status and the available custom button styles, and routes taps to buying
 * VIP, previewing a style or closing the page. refreshUserInfo reads the cached login user, the
 * device VIP flag and profile data from preferences to choose between the member card and the
 * open-VIP button, then fills in the price text. It runs at start, after any login refresh event,
 * and after the VIP success dialog reports back. Previewing a style requires the cached user to be
 * a VIP and passes the chosen style code to PreviewActivity as the data_type extra.
 */
package com.android.dmbz.xiu.app.account.right;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.model.entity.UserInfo;
import com.android.dmbz.xiu.model.enums.EnumCustomBtnType;
import com.android.dmbz.xiu.model.enums.EnumOpenVipType;
import com.android.dmbz.xiu.widget.OpenVipSuccessExDialog;
import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseActivity;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;

import app.core.VipOrderFlow;

import event.LoginRefreshEvent;
import event.OpenVipEvent;

import org.simple.eventbus.Subscriber;

import app.util.FrescoHelper;
import app.util.GlideHelper;
import app.util.DeviceInfo;
import app.util.ToastHelper;
import app.util.ViewAnimations;
import app.util.PrefsStore;
import app.util.ScreenUtils;

import text.StringUtils;

public class UserRightActivity extends BaseActivity {


    @BindView(R.id.tv_user_vip)
    TextView mTvUserVip;
    @BindView(R.id.tv_user_right)
    TextView mTvUserRight;
    @BindView(R.id.ll_vip_user)
    LinearLayout mLayoutVipUser;
    @BindView(R.id.iv_user_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_open_vip)
    TextView mTvOpenVip;
    @BindView(R.id.sdv_default)
    SimpleDraweeView mViewDefault;
    @BindView(R.id.sdv_fish)
    SimpleDraweeView mViewFish;
    @BindView(R.id.sdv_tiger)
    SimpleDraweeView mViewTiger;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_right;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        try{
            // On Android 9 and above the back button gets an extra 56dp top margin.
            if(RomUtils.isAndroid9Plus()){
                ConstraintLayout.LayoutParams params=(ConstraintLayout.LayoutParams) mIvBack.getLayoutParams();
                params.topMargin= ScreenUtils.dpToPx(56);
            }
            int txtColor1=getResources().getColor(R.color.color_ffad72);
            int txtColor2=getResources().getColor(R.color.color_ffc5a1);
            // Each header label gets a two-color text gradient; the second end color differs
            // slightly between the two labels.
            ViewAnimations.applyGradient(mTvUserVip,txtColor1,txtColor2);
            txtColor1=getResources().getColor(R.color.color_ffad72);
            txtColor2=getResources().getColor(R.color.color_ffc49f);
            ViewAnimations.applyGradient(mTvUserRight,txtColor1,txtColor2);
            User loginUser = PrefsStore.getInstance().getObject("user", User.class);
            // && binds tighter than ||, so the user counts as VIP when the cached user is a VIP or
            // when DeviceInfo reports VIP, even if no user is cached.
            boolean isVip=DeviceInfo.isVip();
            if (loginUser != null &&loginUser.isVip_user() || isVip) {
                mTvOpenVip.setVisibility(View.GONE);
                mLayoutVipUser.setVisibility(View.VISIBLE);
                UserInfo info = PrefsStore.getInstance().getObject("key_user_data", UserInfo.class);
               // A non-blank avatar URL is loaded remotely; otherwise a bundled placeholder
               // drawable is shown.
               if (info != null && StringUtils.isNonBlank(info.getAvatar())) {
                    GlideHelper.loadImage(mIvAvatar, info.getAvatar());
                } else {
                    mIvAvatar.setImageDrawable(getResources().getDrawable(R.drawable.avatar_logined));
                }
                if (info != null) {
                    // The nickname wins. Without one, the mobile number is shown through
                    // maskString with arguments 2 and 4. Without profile data, the name view is
                    // left as it was.
                    if (StringUtils.isNonBlank(info.getNick_name())) {
                        mTvUserName.setText(info.getNick_name());
                    } else if (loginUser != null) {
                        mTvUserName.setText(StringUtils.maskString(loginUser.getMobile(), 2, 4));
                    }
                }
            } else {
                mTvOpenVip.setVisibility(View.VISIBLE);
                mLayoutVipUser.setVisibility(View.GONE);
            }
            // A stored button label replaces the layout text; a blank stored value leaves the
            // current text in place.
            String btnVipText = PrefsStore.getInstance().getStringOrDefault("open_vip_btn_name", "立即开通");
            if (StringUtils.isNonBlank(btnVipText)) {
                mTvOpenVip.setText(btnVipText);
            }
            // 自定义按钮缩略图
            FrescoHelper.loadResource(mViewDefault, R.mipmap.item_default);
            FrescoHelper.loadResource(mViewFish, R.mipmap.item_fish);
            FrescoHelper.loadResource(mViewTiger, R.mipmap.item_tiger);
            // 刷新支付金额
            String fee = PrefsStore.getInstance().getString("vip_fee_info");
            if (StringUtils.isBlank(fee)) {
                fee = "6元/月";
            }
            String rights=getResources().getString(R.string.fee_info);
            mTvUserRight.setText(String.format(rights,fee));
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }



    private void closePage(){
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    /**
     * The type passed back by the dialog is not used; every callback simply re-reads all user
     * data.
     */
    private void onVipStateChanged(String type) {
        refreshUserInfo();
    }

    private void openVipPage() {
        // Starts the purchase flow tagged with the 会员中心 order-source value.
        VipOrderFlow flow=new VipOrderFlow(this);
        flow.startVipOrder(EnumOrderFrom.会员中心.getValue());
    }

    private void openPreview(int viewID){
        try{
            User loginUser = PrefsStore.getInstance().getObject("user", User.class);
            // This check looks only at the cached user's flag and not at DeviceInfo.isVip, so a
            // user without a cached VIP record gets the prompt instead of the preview.
            if (loginUser == null ||(!loginUser.isVip_user())) {
                // 非VIP用户时提示开通 VIP
                ToastHelper.getInstance().showTextToast("你还不是VIP用户，请点击立即开通");
                return;
            }else{
                // The style code starts at the default and switches by the tapped thumbnail or
                // label id; for example, tapping sdv_tiger sends the 虎年 value as data_type.
                int btnType= EnumCustomBtnType.默认.getValue();
                if(viewID==R.id.sdv_fish||viewID==R.id.tv_fish){
                    btnType=EnumCustomBtnType.锦鲤.getValue();
                }else if(viewID==R.id.sdv_tiger||viewID==R.id.tv_tiger){
                    btnType=EnumCustomBtnType.虎年.getValue();
                }
                Intent intent=new Intent(this,PreviewActivity.class);
                intent.putExtra("data_type",btnType);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        // Events whose type equals the 登录刷新 value are ignored here; every other type shows either
        // the success dialog or a failure toast.
        if (event != null && event.getType() != EnumOpenVipType.登录刷新.getValue()) {
            if (event.isSuccess()) {
                // The dialog's callback re-runs refreshUserInfo so the screen can switch to the
                // member card.
                new OpenVipSuccessExDialog(this, (String type) -> {
                    onVipStateChanged(type);
                }).show();
            } else {
                ToastHelper.getInstance().showTextToast("抱歉，开通失败，请联系客户MM！");
            }
        }
    }

    @Subscriber
    public void onEventMainThread(LoginRefreshEvent event){
        // Any non-null login refresh event re-reads the cached user data and redraws the page.
        if(event!=null){
            refreshUserInfo();
        }
    }

    @OnClick({R.id.tv_open_vip,R.id.iv_back,R.id.sdv_default,R.id.sdv_fish,R.id.sdv_tiger})
    public void onClick(View view){
        int viewID=view.getId();
        if(viewID==R.id.iv_back){
            closePage();
        }else if(viewID==R.id.tv_open_vip){
            openVipPage();
        }else if(viewID==R.id.tv_default||viewID==R.id.tv_fish||viewID==R.id.tv_tiger
        ||viewID==R.id.sdv_default||viewID==R.id.sdv_fish||viewID==R.id.sdv_tiger){
            // Thumbnail taps go to openPreview, which works out the style code from the same view
            // id.
            openPreview(viewID);
        }
    }
}
