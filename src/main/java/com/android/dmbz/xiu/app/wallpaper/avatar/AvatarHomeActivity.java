/*
 * Hosts one AvatarFragment below a title bar. initParms reads the title and columns id from the
 * launch extras, and initView supplies the layout. initData then sets the title and swaps the
 * fragment into the container using those values. The back icon reaches onViewClicked through
 * ButterKnife, and onViewClicked calls onBackPressed.
 */
package com.android.dmbz.xiu.app.wallpaper.avatar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.di.component.AppComponent;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

public class AvatarHomeActivity extends BaseBzShowActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * The default title applies only when the key is missing. A null bundle throws inside the try
     * and is only printed, which leaves title null and columnsId 0.
     */
    private String title;
    private int columnsId;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mTvTitle.setText(title);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The first argument is always 1; only the columns id changes from one launch to the next.
        Fragment fragment = AvatarFragment.newInstance(1, columnsId);
        ft.replace(com.nordedor.xiu.R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the replace go through after state is saved, but the change
        // can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void initParms(Bundle parms) {
        try {
            title = parms.getString("data_title", "个性头像");
            columnsId = parms.getInt("data_columns_id", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return com.nordedor.xiu.R.layout.activity_avatar_home;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({com.nordedor.xiu.R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.nordedor.xiu.R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }
}
