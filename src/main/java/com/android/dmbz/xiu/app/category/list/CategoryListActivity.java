/*
 * Screen that shows a title bar and hosts a CategoryFragment. The title comes from the start
 * parameters, the fragment gets the launching intent's extras as its arguments, and the back arrow
 * acts like the system back key.
 */
package com.android.dmbz.xiu.app.category.list;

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

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

import com.jess.arms.di.component.AppComponent;

public class CategoryListActivity extends BaseBzShowActivity {
    private String title;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return com.nordedor.xiu.R.layout.activity_wallpaper_list;
    }

    @Override
    public void initParms(Bundle parms) {
        // Stores the "data_title" value for initData to show; if the key is absent, title stays
        // null.
        this.title = parms.getString("data_title");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        tvTitle.setText(title);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        Fragment categoryListFragment = new CategoryFragment();
        // Passing all the intent extras gives the fragment the same keys the activity was started
        // with.
        categoryListFragment.setArguments(getIntent().getExtras());

        // replace removes any fragment already in fragment_container, so repeated initData calls
        // leave one CategoryFragment rather than stacking them.
        fragmentTransaction.replace(com.nordedor.xiu.R.id.fragment_container, categoryListFragment);
        // 允许状态丢失的 commit()
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick({com.nordedor.xiu.R.id.iv_back})
    public void onViewClicked(View view) {
        // Only iv_back is bound to this handler; any other id is ignored.
        if (view.getId() == com.nordedor.xiu.R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
