/*
 * One tab of the saved-widget screen. It reads the widget type from its arguments, loads that
 * type's saved widgets from MyWidgetDatabase, and shows either the list or an empty-state panel.
 * From data load until its view is destroyed it listens for the save-success broadcast; if that
 * arrives while this page is visible, it records in SpUtils that a widget was set from the app and
 * which id was pending. saveWidget either asks the launcher to pin a small or middle widget or
 * shows a WidgetSaveDialog whose action plays a tutorial video chosen by RomUtils checks.
 */
package com.android.dmbz.xiu.app.themewidget.mywidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.themewidget.database.MyWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetBean;
import com.android.dmbz.xiu.app.themewidget.provider.MiddleWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.provider.SmallWidgetProvider;
import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
import com.android.dmbz.xiu.model.enums.EnumWidgetType;
import com.android.dmbz.xiu.widget.WidgetSaveDialog;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;

import com.jess.arms.di.component.AppComponent;
import app.util.LogUtils;
import prefs.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyWidgetFragment extends BaseFragment {

    /**
     * Runtime simple class name, used as a prefix in log lines.
     */
    protected final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.rv_widget)
    RecyclerView rvWidget;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Read from the key_widget_type argument in initParam; it selects which rows the DAO returns.
     */
    private int mWidgetType;//插件类型
    /**
     * Replaced by the DAO result in initData; saveWidget indexes into it by list position.
     */
    private List<MyWidgetBean> mWidgetBeans = new ArrayList<>();
    /**
     * Its current value is what the save-success receiver stores under key_widget_id.
     */
    private int mWidgetId;//待保存插件id
    private SelectWidgetAdapter mAdapter;

    /**
     * Updated from setUserVisibleHint. Both pager fragments register for the same broadcast, and
     * this flag lets only the page the user is looking at record a save.
     */
    private boolean mIsVisible;

    /***
     * 切换fragment时记录可见状态
     ***/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisible = isVisibleToUser;
    }

    /**
     * Factory used by MyWidgetActivity; the type travels in the arguments bundle, so it survives
     * the system recreating the fragment.
     */
    public static MyWidgetFragment newInstance(int widgetType) {
        MyWidgetFragment fragment = new MyWidgetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_widget_type", widgetType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_widget, container, false);
    }

    @Override
    public void initParam(Bundle bundle){
        // Reads the type stored by newInstance; getInt returns 0 if the key is absent.
        mWidgetType = bundle.getInt("key_widget_type");
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The DAO returns a list directly, so the query runs on the calling thread; the result
        // must not be null, since size() is called on it next.
        mWidgetBeans = MyWidgetDatabase.getInstance().getMyWidgetDao().selectListByWidgetType(mWidgetType);
        LogUtils.logLocated("neil",TAG + " -> mWidgetBeans : " + mWidgetBeans.size());
        initRecyclerView();
        // Paired with unregisterReceiver in onDestroyView, so the receiver stays active while the
        // view exists.
        registerBroadcast();
    }


    /***
     * 初始化RecycleView
     ***/
    private void initRecyclerView() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvWidget.setLayoutManager(layoutManager);
            rvWidget.setHasFixedSize(true);
            rvWidget.setNestedScrollingEnabled(false);
            rvWidget.setAdapter(mAdapter);
            // The empty panel shows when the query gave null or no rows and hides otherwise; the
            // RecyclerView itself is never hidden here.
            if (mWidgetBeans != null && mWidgetBeans.size() > 0) {
                llEmpty.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_add_widget})
    public void onViewClicked(View view) {
        int vId = view.getId();
        // The add button closes the host activity, returning the user to the previous screen.
        if (vId == R.id.tv_add_widget) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 播放课程
     */
    private void playCourse(){
        String videoUrl;
        // && binds tighter than ||, so the first video is chosen when the first pair of RomUtils
        // checks both hold or the second pair both hold; every other device gets the second video.
        if(RomUtils.isFuntouchOs() && !RomUtils.isOriginOs()
                || RomUtils.isColorOs() && !RomUtils.isAndroid11Plus()){
            videoUrl = "http://ocache.video-cdn.example/mp4/vivo_funtouchos_course.mp4";
        }else{
            videoUrl = "http://ocache.video-cdn.example/mp4/vivo_originos_course.mp4";
        }
        PlayerVideoActivity.start(getActivity(), videoUrl);
    }


    /**
     * 注册广播
     */
    private void registerBroadcast(){
        try {
            if (getActivity() != null) {
                IntentFilter filter = new IntentFilter();
                // saveWidget sets the same action on its pin callback intent, so this filter
                // catches the success callback.
                filter.addAction("com.android.xiu.action.save.success");
                getActivity().registerReceiver(broadcastReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存插件
     */
    private void saveWidget(int position) {
        try {
            // On ROMs matched by these two checks, pinning is never tried and the dialog is shown
            // at once.
            if(RomUtils.isMiuiRom() || RomUtils.isFuntouchOs()){
                new WidgetSaveDialog(getActivity(), () -> {
                    // 播放课程
                    playCourse();
                }).show();
            }else{
                // requestPinAppWidget exists only from Android 8.0 (API 26), so older versions,
                // and a detached fragment, fall back to the dialog.
                if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(getActivity());
                    // The launcher may not support pinning; then the dialog is used as well.
                    if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                        // Size type 小号 maps to SmallWidgetProvider; any other type value, not only
                        // 中号, maps to MiddleWidgetProvider.
                        Class provider = mWidgetBeans.get(position).getWidgetInfo().getWidgetType() == EnumWidgetType.小号.getType()
                                ? SmallWidgetProvider.class : MiddleWidgetProvider.class;
                        ComponentName componentName = new ComponentName(getActivity(), provider);
                        Intent pinnedShortcutCallbackIntent = new Intent();
                        pinnedShortcutCallbackIntent.setAction("com.android.xiu.action.save.success");
                        // Request code 0 and an intent without extras make every such callback
                        // match the same PendingIntent; apps targeting Android 12 or later must
                        // give a mutability flag, here FLAG_IMMUTABLE.
                        PendingIntent successCallback = PendingIntent.getBroadcast(getActivity(), 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                        // Passes no extra options bundle; the system sends successCallback only
                        // after the user accepts the pin.
                        mAppWidgetManager.requestPinAppWidget(componentName, null, successCallback);
                    } else {
                        new WidgetSaveDialog(getActivity(), () -> {
                            // 播放课程
                            playCourse();
                        }).show();
                    }
                } else {
                    new WidgetSaveDialog(getActivity(), () -> {
                        // 播放课程
                        playCourse();
                    }).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //插件添加成功回调广播
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.logLocated("neil", TAG + " -> action : " + action);
            if ("com.android.xiu.action.save.success".equals(intent.getAction())) {
                // Both tab fragments receive this broadcast; the visibility check stops the hidden
                // one from also writing the stored values.
                if(mIsVisible){
                    SpUtils.putBoolean("key_is_set_widget_from_app", true);
                    // 处理添加成功后的逻辑
                    LogUtils.logLocated("neil", TAG + " -> widgetId : " + mWidgetId);
                    SpUtils.putInt("key_widget_id", mWidgetId);
                    // Only when isColorOs() holds is a confirmation toast shown; on other ROMs
                    // success is silent.
                    if(RomUtils.isColorOs()){
                        Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unregisters after super. The catch matters because unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, as when
        // registerBroadcast found no activity.
        super.onDestroyView();
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts data and ignores it.
     */
    public void setData(@Nullable Object data) {

    }
}
