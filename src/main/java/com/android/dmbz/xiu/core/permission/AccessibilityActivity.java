package com.android.dmbz.xiu.core.permission;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Guide shown over the system settings: the "guide_desc_text_id" string and the "guide_gif"
 * picture, when given. Any tap closes it.
 */
public class AccessibilityActivity extends BaseActivity {
    @BindView(R.id.tv_guide_desc)
    TextView mTvGuideDesc;
    @BindView(R.id.iv_guide_gif)
    ImageView mIvGuideGif;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_accessibility_guide;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        int descResId = getIntent().getIntExtra("guide_desc_text_id", 0);
        int gifResId = getIntent().getIntExtra("guide_gif", 0);
        if (descResId != 0) {
            mTvGuideDesc.setText(descResId);
        } else {
            mTvGuideDesc.setVisibility(View.GONE);
        }
        if (gifResId != 0) {
            mIvGuideGif.setImageResource(gifResId);
        } else {
            mIvGuideGif.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_guide_root)
    public void onClick(View view) {
        finish();
    }
}
