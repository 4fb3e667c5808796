/*
 * Screen that shows the stored WeChat account name, an instruction built from it, and a guide
 * image loaded with Fresco. Tapping the instruction copies the name to the system clipboard and
 * launches the app with package com.tencent.mm, if it can be found.
 */
package com.android.dmbz.xiu.app.customer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

import com.jess.arms.di.component.AppComponent;

import app.util.FrescoHelper;
import app.util.PrefsStore;

/**
 * Description: 联系客服
 */
public class WechatContackActivity extends BaseBzShowActivity {
    @BindView(R.id.tv_wechat_name)
    TextView mTvWechatName;
    @BindView(R.id.tv_go_wechat)
    TextView mTvGoWeChat;
    @BindView(R.id.sdv_course)
    SimpleDraweeView mSdvCourse;

    /**
     * Read from PrefsStore in initData and reused by copyAndOpenWechat, so a tap before initData
     * would copy null.
     */
    private String mWechatAccount;

    /**
     * Fixed address of the guide image, passed to FrescoHelper in initData.
     */
    private String mCourseImageUrl = "https://files.example/image/wechat_course.gif";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_wechat_contack;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        try {
            mWechatAccount = PrefsStore.getInstance().getStringOrDefault("webcat_name", "示例服务号");
            mTvWechatName.setText(mWechatAccount);

            // The account name is wrapped in brackets inside the instruction text.
            mTvGoWeChat.setText("搜索并关注【" + mWechatAccount + "】");
            FrescoHelper.loadUrl(mSdvCourse, mCourseImageUrl);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R.id.iv_back, R.id.tv_go_wechat})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_go_wechat) {
            // 复制微信号到剪贴板，并启动微信
            copyAndOpenWechat();
        }
    }

    /**
     * The copy happens before the launch, so the name stays on the clipboard even when the app
     * cannot be opened.
     */
    private void copyAndOpenWechat() {
        try {
            // 获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("text", mWechatAccount);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);

            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launch activity; in that case nothing opens and no message is shown.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (intent != null) {
                startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
