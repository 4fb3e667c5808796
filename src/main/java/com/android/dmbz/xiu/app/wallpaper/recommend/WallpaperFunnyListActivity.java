/*
 * Hosts one list screen. It reads a title, a list type and a column id from its launch parameters,
 * shows the title, and decides whether the header link appears as a tutorial link, a settings link
 * or not at all. It then puts the fragment that matches the list type into fragment_container.
 * Every fragment receives the activity's full intent extras as its arguments, so keys such as
 * data_type and data_columns_id reach it unchanged. The header link's click handler reuses the
 * same columnsId and type checks to choose between a tutorial video and the keyboard-skin settings
 * screen.
 */
package com.android.dmbz.xiu.app.wallpaper.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.inputskin.InputSkinSettingActivity;
import com.android.dmbz.xiu.app.search.hotsearch.HotSearchFragment;
import com.android.dmbz.xiu.app.special.list.CategoryListFragment;
import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainFragment;
import com.android.dmbz.xiu.app.themewidget.widget.WidgetMainFragment;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarFragment;
import com.android.dmbz.xiu.app.wallpaper.gravity.WallpaperGravityFragment;
import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowFragment;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumListType;

/**
 * 壁纸趣味列表
 */
public class WallpaperFunnyListActivity extends BaseBzShowActivity {

    @BindView(com.nordedor.xiu.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_course)
    TextView tvCourse;

    /**
     * Filled by initParms and read by initData and onViewClicked.
     */
    private String title;
    /**
     * A missing data_columns_id reads as 0 and a missing data_type reads as Bundle's default 0, so
     * neither tutorial column is matched by default.
     */
    private int columnsId, type;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_wallpaper_funny_list;
    }

    @Override
    public void initParms(Bundle parms) {
        // If parms is null, the first getString throws and the catch swallows it. title then stays
        // null and type and columnsId stay 0, and the screen takes whichever fragment branch type
        // 0 selects.
        try {
            title = parms.getString("data_title");
            type = parms.getInt("data_type");
            columnsId = parms.getInt("data_columns_id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Uses the fields set by initParms, so that call must already have run for the title and
        // fragment choice to reflect the launch parameters.
        super.initData(savedInstanceState);
        tvTitle.setText(title);
        // columns 23 and 26 come with a video tutorial
        if (columnsId == 23 || columnsId == 26) {
            tvCourse.setVisibility(View.VISIBLE);
            tvCourse.setText("视频教程");
        } else if (type == EnumListType.键盘皮肤.getValue()) {
            // Reached only when columnsId is neither 23 nor 26, so a keyboard-skin list opened
            // with one of those columns shows the tutorial label instead. onViewClicked tests in
            // the same order, so the label and its action always match.
            tvCourse.setVisibility(View.VISIBLE);
            tvCourse.setText("设置");
        } else {
            tvCourse.setVisibility(View.GONE);
        }
        // Each branch below replaces whatever fragment_container holds rather than adding to it.
        // Any type value not matched, including an unknown one, gets WallpaperFunnyListFragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (type == EnumListType.头像.getValue()) {
            Fragment avatarFragment = new AvatarFragment();
            avatarFragment.setArguments(getIntent().getExtras());//传值
            ft.replace(R.id.fragment_container, avatarFragment);
        } else if (type == EnumListType.来电秀.getValue()) {
            Fragment videoFragment = new VideoShowFragment();
            videoFragment.setArguments(getIntent().getExtras());//传值
            ft.replace(R.id.fragment_container, videoFragment);
        } else if (type == EnumListType.重力壁纸.getValue()) {
            Fragment wallpaperFragment = new WallpaperGravityFragment();
            wallpaperFragment.setArguments(getIntent().getExtras());//传值
            ft.replace(R.id.fragment_container, wallpaperFragment);
        } else if (type == EnumListType.搜索热榜.getValue()) {
            Fragment hotSearchFragment = new HotSearchFragment();
            hotSearchFragment.setArguments(getIntent().getExtras());//传值
            ft.replace(R.id.fragment_container, hotSearchFragment);
        } else if (type == EnumListType.分类.getValue()) {
            Fragment categoryFragment = new CategoryListFragment();
            categoryFragment.setArguments(getIntent().getExtras());//传值
            ft.replace(R.id.fragment_container, categoryFragment);
        } else if (type == EnumListType.主题.getValue()) {
            Fragment themeFragment = new ThemeMainFragment();
            themeFragment.setArguments(getIntent().getExtras());//传值
            ft.replace(R.id.fragment_container, themeFragment);
        } else if (type == EnumListType.组件.getValue()) {
            Fragment widgetFragment = new WidgetMainFragment();
            widgetFragment.setArguments(getIntent().getExtras());//传值
            ft.replace(R.id.fragment_container,widgetFragment);
        } else {
            Fragment alsoLikeFragment = new WallpaperFunnyListFragment();
            alsoLikeFragment.setArguments(getIntent().getExtras());//传值
            ft.replace(R.id.fragment_container, alsoLikeFragment);
        }
        // commitAllowingStateLoss commits even after the activity's state has been saved, with the
        // cost that this transaction can be lost if that saved state is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Both the back icon and the header link route here. The tv_course case finds no match only
     * when the link is hidden, because initData makes it visible under exactly the conditions
     * tested below.
     */
    @OnClick({R.id.iv_back, R.id.tv_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_course:
                if (columnsId == 23) {
                    PlayerVideoActivity.start(this, "http://media.example/mp4/trends_nickname.mp4");
                } else if (columnsId == 26) {
                    PlayerVideoActivity.start(this, "http://media.example/mp4/pyq/tutorial.mp4");
                }else if(type==EnumListType.键盘皮肤.getValue()){
                    startActivity(new Intent(this, InputSkinSettingActivity.class));
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
