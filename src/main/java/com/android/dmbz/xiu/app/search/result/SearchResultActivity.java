/*
 * Shows search results for one keyword across three pager tabs (mixed, dynamic and static
 * wallpapers), each a WallpaperSearchResultFragment built from the intent extras read in initData.
 * initData has to run in order: read the extras, choose the header, build the tabs, attach the
 * text listeners, then prefill the field. A new search from the keyboard or the search button
 * updates the shared keyword fields and is broadcast as a SearchKeywordEvent. Tab custom views are
 * restyled as selection changes. A touch outside the focused EditText hides the keyboard, and a
 * successful MessageEvent closes the screen.
 */
package com.android.dmbz.xiu.app.search.result;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.android.dmbz.xiu.model.entity.TabItem;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import event.AdShowEvent;
import event.MessageEvent;
import events.SearchKeywordEvent;

import app.util.ActivityUtils;
import app.util.ToastHelper;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import common.KeyboardUtils;
import text.StringUtils;

/**
 * 搜索结果界面
 */
public class SearchResultActivity extends BaseBzShowActivity implements TextWatcher,
        TextView.OnEditorActionListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.ll_head_search)
    LinearLayout mLlHeadSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search_cancel)
    ImageView mIvCancel;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(com.nordedor.xiu.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tl_top_tab)
    TabLayout mLayoutTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private String searchKeyword;
    /**
     * Tab to open first; anything other than the static or dynamic value opens the mixed tab.
     */
    private int pcolumnsId;
    /**
     * Values 2 and 3 show the plain title bar instead of the search field; the default of 1 shows
     * the search field.
     */
    private int fromType;
    /**
     * Reset to 0 whenever the typed keyword differs from the current one.
     */
    private int searchKeywordId;
    private int searchKeywordPos;
    /**
     * Parallel to the pager's fragments and titles; initTabs reads it by tab index.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    private DePagerAdapter pagerAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_wallpaper_search_result;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getIntent() != null) {
            // With no extra, the mixed tab is used.
            pcolumnsId = getIntent().getIntExtra("data_pcolumns_id", EnumTabType.动静混合.getValue());
            searchKeyword = getIntent().getStringExtra("data_search_keyword");
            fromType = getIntent().getIntExtra("data_from", 1);
            searchKeywordId = getIntent().getIntExtra("data_search_keyword_id", 0);
            searchKeywordPos = getIntent().getIntExtra("data_search_keyword_pos", 0);
        }
        updateHeadView();
        initTabs();
        // Listeners are attached before setSearchText, so the prefill below runs afterTextChanged
        // and shows the cancel icon; an empty keyword leaves the field untouched.
        mEtSearch.addTextChangedListener(this);
        mEtSearch.setOnEditorActionListener(this);
        setSearchText(searchKeyword);

        // Posted on the org.simple EventBus, tagged with MainActivity's simple name.
        EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.详情页沉浸式视频.getValue()));
    }

    private void updateHeadView() {
        if (fromType == 2 || fromType == 3) {
            mLlHeadSearch.setVisibility(View.GONE);
            mRlTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(searchKeyword);
        } else {
            mLlHeadSearch.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The three fragments, titles and tabItems are added in the same order, because tab j is
     * matched to tabItems.get(j). Any failure is only logged.
     */
    private void initTabs() {
        try {
            ArrayList<Fragment> views = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            views.add(WallpaperSearchResultFragment.newInstance(EnumTabType.动静混合.getValue(), searchKeyword, searchKeywordId, searchKeywordPos, fromType));
            titles.add(getString(R.string.search_composite));
            tabItems.add(new TabItem(getString(R.string.search_composite), "", ""));

            views.add(WallpaperSearchResultFragment.newInstance(EnumTabType.动态壁纸.getValue(), searchKeyword, searchKeywordId, searchKeywordPos, fromType));
            titles.add(getString(R.string.search_dynamic));
            tabItems.add(new TabItem(getString(R.string.search_dynamic), "", ""));

            views.add(WallpaperSearchResultFragment.newInstance(EnumTabType.静态壁纸.getValue(), searchKeyword, searchKeywordId, searchKeywordPos, fromType));
            titles.add(getString(R.string.search_static));
            tabItems.add(new TabItem(getString(R.string.search_static), "", ""));

            pagerAdapter = new DePagerAdapter(getSupportFragmentManager(), titles, views);
            mViewPager.setAdapter(pagerAdapter);
            // A limit equal to the tab count (3) keeps every fragment alive while swiping.
            mViewPager.setOffscreenPageLimit(tabItems.size());
            mLayoutTab.setupWithViewPager(mViewPager);

            // Custom views are set only after setupWithViewPager has created the tabs; tab 0
            // starts with the selected look.
            for (int j = 0; j < mLayoutTab.getTabCount(); j++) {
                TabItem tabItem = tabItems.get(j);
                View tabView = getTabView(tabItem, j == 0);
                TabLayout.Tab tabAt = mLayoutTab.getTabAt(j);
                tabAt.setCustomView(tabView);
            }

            // Registered after the custom views exist, so the selection change caused by
            // setCurrentItem can restyle them. For example, a static pcolumnsId moves to item 2:
            // tab 0 turns grey and tab 2 dark.
            mLayoutTab.addOnTabSelectedListener(this);

            if (pcolumnsId == EnumTabType.静态壁纸.getValue()) {
                mViewPager.setCurrentItem(2);
            } else if (pcolumnsId == EnumTabType.动态壁纸.getValue()) {
                mViewPager.setCurrentItem(1);
            } else {
                mViewPager.setCurrentItem(0);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * The selected look (color_333, visible icon) matches onTabSelected and the other look matches
     * onTabUnselected. INVISIBLE keeps the icon's space, so the tab does not change size.
     */
    public View getTabView(TabItem tabItem, boolean isSelect) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.layout_wallpaper_tab, null);
        TextView tabTitle = tabView.findViewById(R.id.tab_title);
        tabTitle.setText(tabItem.getName());
        ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
        if (isSelect) {
            tabTitle.setTextColor(getResources().getColor(R.color.color_333));
            tabTitle.setTextSize(16);
            tabIcon.setVisibility(View.VISIBLE);
        } else {
            tabTitle.setTextColor(getResources().getColor(R.color.color_999));
            tabTitle.setTextSize(16);
            tabIcon.setVisibility(View.INVISIBLE);
        }
        return tabView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text is trimmed, so whitespace alone counts as empty.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            // A different keyword drops the previous searchKeywordId. Equal text, as when
            // performSearch sets the field, keeps it.
            if (!TextUtils.equals(searchKeyword, s.toString().trim())) {
                searchKeywordId = 0;
            }
            searchKeyword = s.toString().trim();
            mIvCancel.setVisibility(View.VISIBLE);
        } else {
            mIvCancel.setVisibility(View.GONE);
            // Clearing the field closes the screen.
            onBackPressed();
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search and go actions are handled. Both branches return false, so the editor's
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_GO) {
            if (!StringUtils.isBlank(v.getText().toString())) {
                searchKeyword = v.getText().toString().trim();
                performSearch(searchKeyword, 0, 0);
            } else {
                ToastHelper.getInstance().showResToast(R.string.input_keyword);
            }
            return false;
        }
        return false;
    }

    @OnClick({R.id.iv_back, R.id.iv_search_cancel, R.id.iv_title_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_title_back:
            // The cancel icon closes the screen rather than just clearing the field.
            case R.id.iv_search_cancel:
                onBackPressed();
                break;
            case R.id.tv_search:
                // Uses searchKeyword, which afterTextChanged keeps equal to the trimmed field
                // text.
                performSearch(searchKeyword, 0, 0);
                break;
        }
    }

    /**
     * The second argument is stored in searchKeywordId and the third in searchKeywordPos; both
     * callers here pass 0.
     */
    public void performSearch(String keyword, int keywordPosition, int keywordType) {
        searchKeywordId = keywordPosition;
        searchKeyword = keyword;
        searchKeywordPos = keywordType;

        // Setting the text runs afterTextChanged. Because searchKeyword already equals keyword,
        // the id just stored is kept. With an empty keyword the field is left alone, but the event
        // below is still posted.
        if (!TextUtils.isEmpty(keyword) && mEtSearch != null) {
            mEtSearch.setText(keyword);
            mEtSearch.setSelection(keyword.length());
        }

        KeyboardUtils.hideSoftInput(mEtSearch);
        // Posted through EventBusManager, not the org.simple EventBus used for the ad event.
        EventBusManager.getInstance().post(new SearchKeywordEvent(searchKeyword));
    }

    public void setSearchText(String keyword) {
        // Null or empty keywords are ignored; the cursor is placed at the end of the text.
        if (!TextUtils.isEmpty(keyword) && mEtSearch != null) {
            mEtSearch.setText(keyword);
            mEtSearch.setSelection(keyword.length());
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without a custom view makes findViewById throw, which is caught and logged.
        try {
            View tabView = tab.getCustomView();
            TextView tabTitle = tabView.findViewById(R.id.tab_title);
            ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
            tabTitle.setTextColor(getResources().getColor(R.color.color_333));
            tabTitle.setTextSize(16);
            tabIcon.setVisibility(View.VISIBLE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            View tabView = tab.getCustomView();
            TextView tabTitle = tabView.findViewById(R.id.tab_title);
            ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
            tabTitle.setTextColor(getResources().getColor(R.color.color_999));
            tabTitle.setTextSize(16);
            tabIcon.setVisibility(View.INVISIBLE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before finish, while the field still exists; the fade animation
        // replaces the default close transition.
        KeyboardUtils.hideSoftInput(mEtSearch);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // On ACTION_DOWN, the keyboard is hidden when the touch falls outside the focused
            // EditText, and the event is dispatched normally.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View currentFocus = getCurrentFocus();
                if (isTouchOutsideEditText(currentFocus, ev)) {
                    KeyboardUtils.hideSoftInput(currentFocus);
                }
                return super.dispatchTouchEvent(ev);
            }
            // 必不可少，否则所有的组件都不会有 TouchEvent 了
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the event's x and y with the view's bounds in window coordinates. For a field at
     * (40,100) sized 200x60, a touch counts as inside only if 40<x<240 and 100<y<160; points on
     * the border count as outside. A focus that is null or not an EditText returns false, so the
     * keyboard stays open.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        try {
            if (view != null && (view instanceof EditText)) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int Left = location[0];
                int top = location[1];
                int bottom = top + view.getHeight();
                int right = Left + view.getWidth();
                if (event.getX() > Left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Subscriber
    public void onEventMainThread(MessageEvent messageEvent) {
        try {
            if (messageEvent == null) {
                return;
            }
            if (messageEvent.isSuccess()) {
                // Any successful MessageEvent closes this screen, unless the activity is already
                // invalid.
                if (ActivityUtils.isActivityInvalid(this)) return;
                // 关闭搜索结果页
                finish();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
