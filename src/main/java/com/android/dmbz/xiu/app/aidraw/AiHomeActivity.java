/*
 * Shows an AI page under a title and puts one of two fragments into fragment_container, picked by
 * dataType, which initData reads together with pageTitle after initParms has set them. When the
 * activity gets back the result of request 995, it builds a WebPayPresenter from the stored mobile
 * number and the current age type. The presenter reports a pay status to handlePayStatus, which
 * either shows a toast or posts an OpenVipEvent.
 */
package com.android.dmbz.xiu.app.aidraw;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.aidraw.draw.AiDrawHomeFragment;
import com.android.dmbz.xiu.app.aidraw.style.AiStyleHomeFragment;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumWebPayStatus;

import app.core.RuntimeConfig;

import event.OpenVipEvent;

import app.util.PrefsStore;
import app.util.ToastHelper;

import app.pay.WebPayPresenter;

public class AiHomeActivity extends BaseBzShowActivity {
    /**
     * A value of 1 picks the style fragment and any other value picks the draw fragment; it stays
     * 0 unless it is restored from saved state.
     */
    private int dataType;
    private String pageTitle;

    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * A status of cancel or forced signing shows a toast telling the user to finish agreeing on
     * the payment page; any other status posts OpenVipEvent(true, ageType) so that subscribers can
     * open VIP for that age type.
     */
    private static void handlePayStatus(int ageType, Integer status) {
        if (status == EnumWebPayStatus.取消.getCode() || status == EnumWebPayStatus.强制签约.getCode()) {
            ToastHelper.getInstance().showTextToast("点击一键生成进入支付宝页面,点击同意后再来使用该功能吧！");
        } else {
            EventBusManager.getInstance().post(new OpenVipEvent(true, ageType));
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tvTitle.setText(pageTitle);

        //创建容器
        FragmentManager fm = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        //创建对象
        if (dataType == 1) {
            // The style fragment always starts with argument 0 and gets none of the intent extras.
            Fragment  fragment = AiStyleHomeFragment.newInstance(0);
            transaction.replace(com.nordedor.xiu.R.id.fragment_container, fragment);
        } else {
            Fragment fragment = new AiDrawHomeFragment();
            // The draw fragment gets the activity's intent extras as its arguments without change.
            fragment.setArguments(getIntent().getExtras());//携带数据到fragment
            transaction.replace(com.nordedor.xiu.R.id.fragment_container, fragment);
        }
        //提交
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initParms(Bundle savedInstanceState) {
        // On a first launch savedInstanceState is null, so dataType stays 0, which shows the draw
        // fragment, and pageTitle stays null, which leaves the title empty.
        if (savedInstanceState != null) {
            dataType = savedInstanceState.getInt("data_type", 0);
            pageTitle = savedInstanceState.getString("data_title");
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return com.nordedor.xiu.R.layout.activity_ai_home;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 995 is handled, and resultCode and data are not read; the pay status
        // comes instead through the presenter's callback.
        if (requestCode == 995) {
            String userName = PrefsStore.getInstance().getString("mobile");
            int ageType = RuntimeConfig.getInstance().getAgeType();
            WebPayPresenter payPresenter = new WebPayPresenter(userName, ageType, this, status -> {
                handlePayStatus(ageType, status);
            });
            payPresenter.waitAndFinish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(com.nordedor.xiu.R.id.iv_back)
    public void onViewClicked(View view) {
        // The id check keeps this handler limited to iv_back even though it takes any view.
        if (view.getId() == com.nordedor.xiu.R.id.iv_back) {
            this.onBackPressed();
        }
    }
}
