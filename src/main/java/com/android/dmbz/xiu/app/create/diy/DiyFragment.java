/*
 * Shows a two-page pager of local videos and pictures and, when dataFrom is 1, an album picker
 * above it. initData marks the fragment initialized and calls lazyLoad. lazyLoad shows the default
 * and album panels while the overlay check in AccessibilityController fails, and otherwise builds
 * the tabs through setupTabs. A RefreshEvent or a result for request code 263 repeats this path.
 * Tapping the default panel or the refresh button requests the storage group through
 * PermissionChecker, and a denial either opens the StoragePermission intents or shows the default
 * panel again. PhotoAlbumLoader loads the albums off the main thread, and picking one posts an
 * AlbumSelectedEvent.
 */
package com.android.dmbz.xiu.app.create.diy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.log.LogReporter;

import app.picker.AlbumListAdapter;

import accessibility.actions.AccessibilityController;

import com.jess.arms.di.component.AppComponent;

import callback.ActionCallback;
import callback.PermissionCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.localfile.photo.LocalPhotoFragment;
import com.android.dmbz.xiu.app.localfile.video.LocalVideoFragment;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.android.dmbz.xiu.model.entity.YYPhotoAlbum;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseFragment;

import app.core.PermissionConstants;

import java.util.ArrayList;
import java.util.List;

import launcher.ActivityLauncher;

import event.AlbumSelectedEvent;
import event.PhotoTabEvent;
import event.RefreshEvent;

import org.simple.eventbus.Subscriber;

import permission.StoragePermission;

import request.PermissionChecker;

import app.util.LogUtils;

/**
 * Of the callback methods, onAllGranted builds the tabs, onDismiss reveals the default panel and
 * onDeny does nothing.
 */
public class DiyFragment extends BaseFragment implements ActionCallback, PermissionCallback {

    /**
     * Replaced on each setupTabs call; it holds the video page at position 0 and the picture page
     * at position 1.
     */
    private DePagerAdapter adapter;
    /**
     * Set to true in initData before lazyLoad runs.
     */
    protected boolean initialized;

    private boolean isLoaded;

    /**
     * ListView视图
     */
    @BindView(R.id.album_list_view)
    ListView mLvAlbum;

    /**
     * 提示界面
     */
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;

    /**
     * Created in showAlbumList only when the first album, the combined one from PhotoAlbumLoader,
     * holds items.
     */
    private AlbumListAdapter albumAdapter;

    /**
     * A value of 1 turns on the album panel, album loading and 50dp of bottom padding on the
     * pager; any other value hides the album panel. initParam reads it from the saved state.
     */
    private int dataFrom;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tl_top_tab)
    TabLayout tlTopTab;

    @BindView(R.id.ll_default)
    LinearLayout llDefault;

    @BindView(R.id.ll_album)
    LinearLayout llAlbum;
    protected boolean lazyEnabled = true;

    /**
     * Stores dataFrom in the arguments under data_from; initParam reads the same key, but from
     * savedInstanceState.
     */
    public static DiyFragment newInstance(int dataFrom) {
        DiyFragment fragment = new DiyFragment();
        Bundle args = new Bundle();
        args.putInt("data_from", dataFrom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds both tabs, wires tab colours and logging, and starts album loading when dataFrom is
     * 1. Each call creates new child fragments and a new adapter. Any Throwable is printed and
     * swallowed, so a failure partway leaves the screen as far as it got.
     */
    private void setupTabs() {
        try {
            if (llDefault != null) {
                llDefault.setVisibility(View.GONE);
            }
            // With dataFrom 1 the album panel takes room at the bottom, so the pager gets 50dp of
            // bottom padding converted to pixels.
            if (dataFrom == 1) {
                viewPager.setPadding(0,0,0, ActivityLauncher.dp2px(GlobalApp.getAppContext(),50.0F));
            }
            if (llAlbum != null) {
                llAlbum.setVisibility(dataFrom == 1 ? View.VISIBLE : View.GONE);
            }
            List<String> titles = new ArrayList<>();
            ArrayList<Fragment> fragments = new ArrayList<>();

            //第一个选项卡为本地视频
            Fragment localVideoFragment = new LocalVideoFragment();
            // The video page gets its columns id from 本地视频, 创作 as both its data_from and data
            // values, and the video title.
            Bundle bundle = new Bundle();
            bundle.putInt("data_columns_id", EnumTabType.本地视频.getValue());
            bundle.putInt("data_from", EnumTabType.创作.getValue());
            bundle.putInt("data", EnumTabType.创作.getValue());
            bundle.putString("data_title", getResources().getString(R.string.video));
            localVideoFragment.setArguments(bundle);
            fragments.add(localVideoFragment);

            Fragment photoFragment = new LocalPhotoFragment();
            // A fresh Bundle is needed because the video fragment keeps a reference to the first
            // one, and reusing it would change that page's arguments.
            bundle = new Bundle();
            bundle.putInt("data_columns_id", EnumTabType.创作.getValue());
            bundle.putInt("data_from", EnumTabType.创作.getValue());
            photoFragment.setArguments(bundle);
            ((LocalPhotoFragment)photoFragment).setVisible(true);
            fragments.add(photoFragment);

            // Titles are added in the same order as the fragments, so each title index matches its
            // page index.
            titles.add(getResources().getString(R.string.video));
            titles.add(getResources().getString(R.string.picture));

            // Page 0 is shown first, so the log starts in the same state that onTabSelected sets
            // for position 0.
            LogReporter.getInstance().resetToCreateDetail();

            adapter = new DePagerAdapter(getChildFragmentManager(), titles, fragments);
            viewPager.setAdapter(adapter);
            // A limit of 2 covers both pages, so neither page is destroyed when the user swipes
            // between them.
            viewPager.setOffscreenPageLimit(2);

            tlTopTab.setupWithViewPager(viewPager);
            tlTopTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // Position 0 is the video page and position 1 the picture page; selecting
                    // pictures also posts a PhotoTabEvent on the bus.
                    switch (position) {
                        case 0:
                            LogReporter.getInstance().resetToCreateDetail();
                            break;
                        case 1:
                            EventBusManager.getInstance().post(new PhotoTabEvent());
                            LogReporter.getInstance().resetCreateDetailPath();
                            break;
                    }
                    View customView = tab.getCustomView();
                    // Only tabs with a custom view are recoloured; getActivity is checked because
                    // getResources throws once the fragment is detached.
                    if (customView != null && getActivity() != null) {
                        TextView curTbTv = customView.findViewById(R.id.tv_tab_layout);
                        curTbTv.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (customView != null && getActivity() != null) {
                        TextView curTbTv = customView.findViewById(R.id.tv_tab_layout);
                        curTbTv.setTextColor(getResources().getColor(R.color.color_999));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Loading runs on a pool thread, so the callback goes through showAlbums to reach the
            // UI thread.
            if (dataFrom == 1) {
                PhotoAlbumLoader.loadAlbums(GlobalApp.getAppContext(), albums -> showAlbums(albums));
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the album name as an AlbumSelectedEvent, shows the name in the prompt and closes the
     * list; a position with no item is ignored.
     */
    private void onAlbumItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        YYPhotoAlbum photoAlbum = (YYPhotoAlbum) adapterView.getItemAtPosition(i);
        if (photoAlbum != null) {
            EventBusManager.getInstance().post(new AlbumSelectedEvent(photoAlbum.getName()));
            if (mTvPrompt != null) {
                mTvPrompt.setText(photoAlbum.getName());
            }

            if (mLvAlbum != null) {
                mLvAlbum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * albums.get(0) is the combined album that PhotoAlbumLoader puts first. If it is empty, no
     * media was kept at all and the list keeps its previous adapter.
     */
    private void showAlbumList(List albums) {
        try {
            if (!((YYPhotoAlbum) albums.get(0)).getPhotoList().isEmpty() && mLvAlbum != null) {
                albumAdapter = new AlbumListAdapter(albums, getActivity());
                mLvAlbum.setAdapter(albumAdapter);
                mLvAlbum.setOnItemClickListener((adapterView, view, i, l) -> onAlbumItemClick(adapterView, view, i, l));
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the loader's pool thread. Returns quietly on a null or empty list or a detached
     * fragment; otherwise it hands the list to the UI thread.
     */
    private void showAlbums(List albums) {
        if (albums == null || albums.isEmpty() || getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> showAlbumList(albums));
    }

    private void onPermissionsGranted(List list) {
        onGranted();
    }

    /**
     * On a permanent denial, starts the StoragePermission intent with request code 263 and the
     * guide intent with 111. Any other denial just shows the default panel through onDismiss.
     */
    private void onCameraPermissionChecked(List list) {
        if (PermissionChecker.hasAlwaysDeniedPermission(getActivity(), list)) {
            StoragePermission storagePermission = new StoragePermission();
            storagePermission.setGuideDescRes(storagePermission.getStorageDescRes());
            try {
                startActivityForResult(storagePermission.getIntent(), 263);
                startActivityForResult(storagePermission.getGuideIntent(), 111);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            onDismiss();
        }
    }

    /**
     * Flips the album list between VISIBLE and GONE; an INVISIBLE list counts as hidden and
     * becomes VISIBLE.
     */
    private void toggleAlbumList() {
        try {
            if (mLvAlbum != null) {
                if (mLvAlbum.getVisibility() == View.VISIBLE) {
                    mLvAlbum.setVisibility(View.GONE);
                } else {
                    mLvAlbum.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from initData and on each RefreshEvent, so the tabs can be rebuilt more than once. If
     * the overlay check fails, the default and album panels are shown instead of the tabs.
     */
    private void lazyLoad() {

        LogUtils.logLocated(TAG, "lazyLoad:" + initialized + "," + isLoaded+","+lazyEnabled);
        if (!AccessibilityController.getInstance().checkOverlayPermission()) {
            if (llDefault != null) {
                llDefault.setVisibility(View.VISIBLE);
            }
            if (llAlbum != null) {
                llAlbum.setVisibility(View.VISIBLE);
            }
        } else {
            setupTabs();
        }
    }

    /**
     * ll_album toggles the album list, while btn_refresh and ll_default both start the storage
     * permission request.
     */
    @OnClick({R.id.ll_default, R.id.btn_refresh, R.id.ll_album})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_album:
                toggleAlbumList();
                break;
            case R.id.btn_refresh:
            case R.id.ll_default:
                loadAlbums();
                break;
        }
    }

    /**
     * A grant reaches onGranted through onPermissionsGranted, and a denial goes to
     * onCameraPermissionChecked; errors while setting up the request are printed and swallowed.
     */
    @SuppressLint("WrongConstant")
    private void loadAlbums() {
        try {
            PermissionChecker.with(getActivity())
                    .runtime()
                    .permission(PermissionConstants.Group.STORAGE)
                    .onGranted((data) -> onPermissionsGranted(data))
                    .onDenied(list -> {onCameraPermissionChecked(list);}).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tabs directly, without the overlay check that lazyLoad makes.
     */
    @Override
    public void onAllGranted() {
        setupTabs();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        initialized = true;
        LogUtils.logLocated(TAG, "initData:" + isLoaded);
        lazyLoad();
    }

    /**
     * Without saved state this returns at once and dataFrom keeps its current value; otherwise it
     * reads data_from, defaulting to 0.
     */
    @Override
    public void initParam(Bundle savedInstanceState) {
        super.initParam(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        try {
            dataFrom = savedInstanceState.getInt("data_from", 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diy, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void onDeny(List<String> permissions, int requestCode) {

    }

    /**
     * Request code 263 matches the StoragePermission intent started after a permanent denial; its
     * return reruns initData and so the overlay check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 263) {
            initData(null);
        }
    }

    /**
     * Shown again so the user can tap it to retry the permission request.
     */
    @Override
    public void onDismiss() {
        if (llDefault != null) {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reruns lazyLoad, which may rebuild the tabs.
     */
    @Subscriber
    public void onEventMainThread(RefreshEvent event) {
        lazyLoad();
    }
}
