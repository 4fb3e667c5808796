/*
 * Shows FAQ pages as tabs. The tab list comes from a stored config string, and each tab's page is
 * a FaqFragment made by createFragment. Back presses are first offered to the fragment that last
 * reported itself as current. currentFragment is written only through setCurrentFragment and read
 * only in onBackPressed.
 */
package com.android.dmbz.xiu.app.question;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.FaqTab;
import com.android.dmbz.xiu.model.entity.ItabData;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView;
import com.nordedor.xiu.R;

import common.HashUtil;
import common.Strings;

import java.util.ArrayList;
import java.util.List;

import tab.TabFragmentFactory;

import app.util.PrefsStore;

/**
 * 问答
 */
public class FaqActivity extends BaseBzShowActivity implements ViewPager.OnPageChangeListener, TabFragmentFactory {
    @BindView(R.id.tab_faq)
    TabHorizontalScrollView mTabListView;
    /**
     * FaqFragment.notifyHostActivity sets this to that fragment when its page title shows the
     * solved state, and to null otherwise.
     */
    private FaqFragment currentFragment;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_faq;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String config = PrefsStore.getInstance().getString("sp_faq_tabs");
        // An empty stored value falls back to the built-in list of five name|key entries.
        if (Strings.isEmpty(config)) {
            config = "壁纸|3,来电秀|1,铃声|2,会员服务|4,创作|5";
        }
        String[] items = config.split(",");
        List<ItabData> tabDataList = new ArrayList<>();
        for (String item : items) {
            // The pipe is wrapped in a character class because split takes a regex, and a bare |
            // would match the empty string. Example: "铃声|2" gives ["铃声", "2"], so a tab named 铃声
            // is built with HashUtil.hash("2"). An entry without a pipe yields one part and is
            // skipped, and any parts beyond the second are ignored.
            String[] values = item.split("[|]");
            if (values.length > 1) {
                FaqTab tab = new FaqTab(HashUtil.hash(values[1]), values[0]);
                tabDataList.add(tab);
            }
        }
        mTabListView.setTabsEnabled(true);
        mTabListView.setTabs(tabDataList, 0, getSupportFragmentManager(), this);
        mTabListView.setOnPageChangeListener(this);
        mTabListView.hideAllTabsLayout();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public Fragment createFragment(int channelId, int type, String channelName, ItabData itabData) {
        // Only type is used. Channel id, name and tab data do not affect the fragment.
        return FaqFragment.newInstance(type);
    }

    public void setCurrentFragment(FaqFragment fragment) {
        currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // Example: a fragment showing the solved page steps its web view back and returns false,
        // so the activity stays open. In every other case the activity's normal back handling
        // runs.
        if (currentFragment != null) {
            if (currentFragment.tryGoBackInWebView()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
