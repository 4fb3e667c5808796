/*
 * Shows a paged dialog describing the camera, audio and storage access needed for recording, then
 * asks for those permissions. loadData builds one page for each permission group the activity does
 * not yet hold, initView hands that page list to the ViewPager and a dot indicator, and the click
 * handler either reports a dismissal or starts the runtime request. Request results come back
 * later through onGranted and onDenied, which forward them to the two listeners given to the
 * constructor. showRationale serves the permission library's rationale step with a
 * confirm-or-cancel alert.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ActionCallback;
import callback.PermissionCallback;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.dmbzui.adapter.UltraPagerAdapter;
import com.nordedor.xiu.R;

import constants.AppPermissions;

import java.util.ArrayList;
import java.util.List;

import app.core.PermissionConstants;

import app.util.LogUtils;

import request.PermissionChecker;
import request.RationaleListener;
import request.RationaleAction;

public class RecordPermissionDialog extends BaseDialog implements RationaleListener<List<String>> {

    public static final String TAG = "RecordPermissionDialog";

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.dot_horizontal)
    LinearLayout dotHorizontal;
    private UltraPagerAdapter pagerAdapter;
    private List<View> pageViews = new ArrayList<>();

    /**
     * denyListener receives both plain dismissals and denial results, while grantListener is told
     * only when the request is granted. Either may be null, and every use checks for that.
     */
    public RecordPermissionDialog(@NonNull Activity activity, ActionCallback denyListener, PermissionCallback grantListener) {
        super(activity);
        this.denyListener = denyListener;
        this.grantListener = grantListener;
    }

    /**
     * Inflates one page without a parent and fills its icon, title and description from the given
     * resource ids. The drawable is loaded through the application context, not the activity.
     */
    private View createPermissionItem(int picresid, int titleresid, int detailresid) {
        View view = activity6.getLayoutInflater().inflate(R.layout.item_permission_gui, null);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        TextView tv_permition = view.findViewById(R.id.tv_permition);
        TextView tv_permition_desc = view.findViewById(R.id.tv_permition_desc);
        Drawable drawable = GlobalApp.getAppContext().getResources().getDrawable(picresid);
        iv_icon.setImageDrawable(drawable);
        tv_permition.setText(titleresid);
        tv_permition_desc.setText(detailresid);
        return view;
    }

    private ActionCallback denyListener;
    private PermissionCallback grantListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_record;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        // The adapter and the indicator are built from the list that pageViews holds at this
        // moment, and the indicator is sized by its count.
        pagerAdapter = new UltraPagerAdapter(pageViews);
        vpContent.setAdapter(pagerAdapter);
        PageIndicator indicator = new PageIndicator(getContext(), dotHorizontal, pageViews.size());
        vpContent.addOnPageChangeListener(indicator);
    }

    @Override
    public void dismiss() {
        // Showing or dismissing a dialog whose activity is gone or finishing can fail with a
        // window error, so both calls are skipped in that case.
        if (activity6 == null || activity6.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        if (activity6 == null || activity6.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    protected void loadData() {
        // Starts a fresh list and adds a page for each group that is not granted, in camera,
        // audio, storage order. If camera is already granted and the other two are missing, the
        // pager gets two pages. If all are granted, the list stays empty.
        pageViews = new ArrayList<>();
        if (!PermissionChecker.hasPermissions(activity6, PermissionConstants.Groups.CAMERA)) {
            View view = createPermissionItem(R.mipmap.bg_record_camera, R.string.record_video, R.string.txt_permition_phone_detail);
            pageViews.add(view);
        }
        if(!PermissionChecker.hasPermissions(activity6, PermissionConstants.Groups.AUDIO)){
            View view = createPermissionItem(R.mipmap.bg_record_audio, R.string.record_audio, R.string.txt_permition_cantact_detail);
            pageViews.add(view);
        }
        if (!PermissionChecker.hasPermissions(activity6, PermissionConstants.Groups.STORAGE)){
            View view = createPermissionItem(R.mipmap.permission_popover_pic_storage, R.string.storage_video, R.string.txt_permition_cantact_detail);
            pageViews.add(view);
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_set_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (denyListener != null) {
                    this.denyListener.onDismiss();
                }
                this.dismiss();
                break;
            case R.id.btn_set_open:
                try {
                    // The outcome of the request arrives asynchronously through onGranted and
                    // onDenied, while the dialog is dismissed right away below. A failure to start
                    // the request is only logged, and the dialog still closes.
                    PermissionChecker.with(activity6)
                            .runtime()
                            .permission(AppPermissions.RECORD)
                            .onGranted(aList -> onGranted(aList))
                            .onDenied(aList -> onDenied(aList))
                            .start();
                } catch (Exception e) {
                    LogUtils.logException("neil", TAG + " -> onViewClicked", e);
                }
                this.dismiss();
                break;
        }
    }

    private void onGranted(List<String> aList) {
        LogUtils.logLocated(TAG, "onGranted");
        if (grantListener != null) {
            grantListener.onGrant();
        }
    }

    private void onDenied(List<String> aList) {
        if (denyListener != null) {
            // The denied permission names are passed on together with the fixed second argument 1.
            denyListener.onDeny(aList, 1);
        }
        LogUtils.logLocated(TAG, "onDenied");
    }

    @Override
    public void showRationale(Context context, List<String> list, RationaleAction rationaleAction) {
        // Opens the settings screen with request code 0 first, then shows a non-cancelable alert
        // listing the requested permissions as readable text. Its positive button continues the
        // library's flow through execute, and its negative button aborts it through cancel.
        PermissionChecker.with(activity6)
                .runtime()
                .setting()
                .start(0);
        String permissionString = PermissionConstants.transformText(context, list);
        String showMessage = "请授权以下的权限\n" + permissionString;
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(showMessage)
                .setPositiveButton("确定", (dialog, which) -> onConfirmClick(rationaleAction, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onCancelClick(rationaleAction, dialog, which))
                .show();
    }


    private static void onConfirmClick(RationaleAction rationaleAction, DialogInterface dialog, int which) {
        if (rationaleAction != null) {
            rationaleAction.execute();
        }
    }


    private static void onCancelClick(RationaleAction rationaleAction, DialogInterface dialog, int which) {
        if (rationaleAction != null) {
            rationaleAction.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // The base class handles the back press first. The deny listener then gets the same
        // onDismiss signal as a tap on the close icon.
        super.onBackPressed();
        if (denyListener != null) {
            this.denyListener.onDismiss();
        }
    }

}
