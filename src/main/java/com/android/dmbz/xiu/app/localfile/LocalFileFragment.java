/*
 * Shows a two-page pager of local videos and photos when access checks pass, or a placeholder
 * otherwise. initData and each LazyLoadEvent call lazyLoad, which builds the tabs at once or asks
 * for storage permission, building them on grant and showing the placeholder on denial. Tapping
 * the placeholder or refresh button asks again through the host activity. On denial it opens the
 * settings and guide screens, and a return with request code 263 reruns initData. Tab selection
 * updates the LogReporter path and the tab text colors.
 */
package com.android.dmbz.xiu.app.localfile;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import callback.ActionCallback;
import callback.PermissionCallback;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.localfile.photo.LocalPhotoFragment;
import com.android.dmbz.xiu.app.localfile.video.LocalVideoFragment;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import event.LazyLoadEvent;
import event.PhotoTabEvent;

import org.simple.eventbus.Subscriber;

import accessibility.actions.AccessibilityController;
import app.util.LogUtils;
import app.core.PermissionConstants;
import permission.StoragePermission;
import request.PermissionChecker;

public class LocalFileFragment extends BaseFragment implements ActionCallback, PermissionCallback {

    /**
     * Replaced by each setupTabs call, which can run several times, e.g. on every LazyLoadEvent
     * while permission holds.
     */
    private DePagerAdapter pagerAdapter;
    @BindView(R.id.tl_top_tab)
    TabLayout tlTopTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_file, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs on first setup and again from onActivityResult after the settings screen returns,
        // so the permission check repeats.
        LogUtils.logLocated(TAG, "initData:");
        lazyLoad();
    }

    /**
     * PermissionCallback hooks: a full grant builds the tabs and a dismissal shows the
     * placeholder.
     */
    @Override
    public void onAllGranted() {
        setupTabs();
    }

    @Override
    public void onDismiss() {
        // llDefault is null once the view binding is unbound, hence the check.
        if (llDefault != null) {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeny(List<String> permissions, int requestCode) {

    }

    @Subscriber
    public void onEventMainThread(@NonNull LazyLoadEvent event) {
        lazyLoad();
    }

    private void lazyLoad() {
        LogUtils.logLocated(TAG, "lazyLoad:");
        // Tabs are built at once only when the overlay check and every storage permission pass;
        // otherwise only storage is requested, so a missing overlay permission alone still leads
        // to a storage request made with this fragment as requester.
        if (AccessibilityController.getInstance().checkOverlayPermission()
                && PermissionChecker.isAllGranted(getActivity(), PermissionConstants.Groups.STORAGE)) {
            setupTabs();
        } else {
            PermissionChecker.withFragment(this).request().permissions(PermissionConstants.Groups.STORAGE).onGranted(this::onLazyLoadGranted)
                    .onDenied(this::onLazyLoadDenied).start();
        }
    }

    /**
     * Hides the placeholder and attaches a new adapter with the video page at position 0 and the
     * photo page at 1; names follows the same order, and onTabSelected's cases depend on it.
     */
    private void setupTabs() {
        if (llDefault != null) {
            llDefault.setVisibility(View.GONE);
        }
        // 添加tab名称
        final List<String> names = new ArrayList<>();
        //添加Fragment
        final ArrayList<Fragment> fragments = new ArrayList<>();
        LocalVideoFragment localVideoFragment = new LocalVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data_columns_id", EnumTabType.本地视频.getCode());
        bundle.putInt("data_from", EnumTabType.创作.getCode());
        // The video page also gets a data key with EnumTabType.创作's code, while the photo page
        // gets that code as both columns id and source.
        bundle.putInt("data", EnumTabType.创作.getCode());
        bundle.putString("data_title", getResources().getString(R.string.video));
        localVideoFragment.setArguments(bundle);
        fragments.add(localVideoFragment);

        LocalPhotoFragment localPhotoFragment = new LocalPhotoFragment();
        Bundle b1 = new Bundle();
        b1.putInt("data_columns_id", EnumTabType.创作.getCode());
        b1.putInt("data_from", EnumTabType.创作.getCode());
        localPhotoFragment.setArguments(b1);
        localPhotoFragment.setVisible(true);
        fragments.add(localPhotoFragment);

        names.add(getResources().getString(R.string.video));
        names.add(getResources().getString(R.string.picture));

        // Position 0 starts selected, so its log path is set here as well as on later selection.
        LogReporter.getInstance().resetToCreateDetail();

        pagerAdapter = new DePagerAdapter(getChildFragmentManager(), names, fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tlTopTab.setupWithViewPager(viewPager);
        tlTopTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        LogReporter.getInstance().resetToCreateDetail();
                        break;
                    case 1:
                        EventBusManager.getInstance().post(new PhotoTabEvent());
                        LogReporter.getInstance().resetCreateDetailPath();
                        break;
                    default:
                        break;
                }
                // Recoloring applies only to tabs with a custom view: white when selected,
                // color_999 when unselected.
                View customView = tab.getCustomView();
                if (null != customView) {
                    //修改当前 tab 上的 TextView 字体颜色
                    TextView tv = customView.findViewById(R.id.tv_tab_layout);
                    tv.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
                }
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (null != customView) {
                    //修改当前 tab 上的 TextView 字体颜色
                    TextView tv = customView.findViewById(R.id.tv_tab_layout);
                    tv.setTextColor(getResources().getColor(R.color.color_999));
                }
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }
        });
    }

    private void onLazyLoadGranted(List<String> permissions) {
        setupTabs();
    }

    /**
     * Denial leaves the pager empty and shows the placeholder, whose tap or refresh button retries
     * through onClick.
     */
    private void onLazyLoadDenied(List<String> permissions) {
        if (llDefault != null) {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_refresh, R.id.ll_default,})
    public void onClick(View view) {
        requestLocalPermissions();
    }

    private void requestLocalPermissions() {
        // Unlike lazyLoad, this asks through the host activity; any Throwable is only logged and
        // the screen stays as it is. A grant goes on to onAction instead of building tabs here.
        try {
            PermissionChecker.with(getActivity()).request().permissions(PermissionConstants.Groups.STORAGE).onGranted(this::onStorageGranted)
                    .onDenied(this::onPhotoPickerGranted).start();
        } catch (Throwable throwable) {
            LogUtils.logException("neil", TAG + " -> onViewClicked", throwable);
        }
    }

    private void onStorageGranted(List<String> permissions) {
        onAction();
    }

    /**
     * This is registered as the denied handler. If isAllGranted does not report every listed
     * permission, the settings and guide screens are launched; otherwise the placeholder is shown.
     */
    private void onPhotoPickerGranted(List<String> permissions) {
        if (!PermissionChecker.isAllGranted(getActivity(), permissions)) {
            StoragePermission storagePermission = new StoragePermission();
            storagePermission.setGuideDescRes(storagePermission.getStorageDescRes());
            try {
                // If the first launch throws, the guide screen is not started; only 263 is acted
                // on in onActivityResult, and the result of 111 is ignored.
                startActivityForResult(storagePermission.getIntent(), 263);
                startActivityForResult(storagePermission.getGuideIntent(), 111);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            onDismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for 263 reruns initData, so tabs appear only if the checks now pass.
        if (requestCode == 263) {
            initData(null);
        }
    }
}
