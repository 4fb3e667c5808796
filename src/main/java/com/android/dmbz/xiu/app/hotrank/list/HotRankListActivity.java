/*
 * Hosts one theme's video list. It shows the title from the launching Intent and places a
 * HotRankListFragment in fragment_container. The whole set of Intent extras becomes the fragment's
 * arguments, so data_theme_id and data_from pass through unchanged. initParms must already have
 * stored title when initData puts it on screen.
 */
package com.android.dmbz.xiu.app.hotrank.list;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

public class HotRankListActivity extends BaseBzShowActivity{

    @BindView(R.id.tv_title)
    TextView tvTitle;


    private String title;


    @Override
    public void initData(@Nullable Bundle bundle) {
        super.initData(bundle);

        tvTitle.setText(title);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new HotRankListFragment();
        fragment.setArguments(getIntent().getExtras());
        // replace leaves only this fragment in the container. commitAllowingStateLoss lets the
        // commit go through even after the activity state has been saved, at the cost of losing
        // the change if that state is later restored.
        transaction.replace(com.nordedor.xiu.R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void initParms(Bundle bundle) {
        // A missing data_title leaves title null, which setText shows as empty text.
        title = bundle.getString("data_title");
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return com.nordedor.xiu.R.layout.activity_hot_rank_list;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({com.nordedor.xiu.R.id.iv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Only the back icon is handled, and it acts like the system back key.
        if(id == com.nordedor.xiu.R.id.iv_back){
            onBackPressed();
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }
}
