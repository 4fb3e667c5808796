package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.permission.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.nordedor.xiu.R;

import accessibility.actions.AccessibilityController;

import app.core.PermissionConstants;

import app.log.LogReporter;

import callback.ActionCallback;
import callbacks.PermissionCallback;

import request.PermissionChecker;

import app.util.LogUtils;
import app.util.StringUtils;

import java.util.List;

/**
 * Asks for the contacts permissions and reports the outcome through deniedListener or
 * grantedListener. Back and the close button only report onDismiss, never onDeny.
 */
public class VivoContactsPermissionDialog extends BaseDialog {

    public static final String TAG = VivoContactsPermissionDialog.class.getSimpleName();
    private String[] permissions;
    private String titleText;
    private boolean guideShown;
    @BindView(R.id.tv_read_contacts)
    TextView mTvRead;
    @BindView(R.id.tv_write_contacts)
    TextView mTvWrite;
    private int type;
    private ActionCallback deniedListener;
    private PermissionCallback grantedListener;
    /**
     * type is passed unchanged to deniedListener.onDeny. Either listener may be null, and is then
     * skipped.
     */
    public VivoContactsPermissionDialog(int type,@NonNull Activity activity, ActionCallback deniedListener, PermissionCallback grantedListener) {
        super(activity);
        this.type = type;
        this.deniedListener = deniedListener;
        this.grantedListener = grantedListener;
    }

    /**
     * A grant from the checker is trusted only if checkBasePermission also passes. Otherwise the
     * same list goes to onDeny, as if it had been refused.
     */
    private void onPermissionGranted(List<String> permissions) {

        LogUtils.logLocated("devlog", "mPermissionGuideBreakListener onGranted:" + AccessibilityController.getInstance().checkBasePermission());
        if(!AccessibilityController.getInstance().checkBasePermission()){
            if(deniedListener!=null){
                deniedListener.onDeny(permissions,type);
            }
        }else{
            if(grantedListener!=null){
                grantedListener.onGranted();
            }
        }

    }

    private void onPermissionDenied(List<String> permissions) {
        LogUtils.logLocated("devlog", "mPermissionGuideBreakListener onDeny");
        if(deniedListener!=null){
            deniedListener.onDeny(permissions,type);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vivo_permission_contacts;
    }

    @Override
    protected void initView() {
        this.guideShown = false;
        this.titleText = "读取联系人";
        // permissions is assigned only here. onViewClicked reads it, so initView must run before
        // btn_set_open can be tapped.
        permissions = PermissionConstants.CONTACTS_PERMISSIONS;

        // The read row is hidden once the base permission is already held.
        if(AccessibilityController.getInstance().checkBasePermission()){
            mTvRead.setVisibility(View.GONE);
        }

        // The write row is hidden only when all three hold: FuntouchOs, isNewerVersion("3.2") and
        // the call permission already granted.
        if(RomUtils.isFuntouchOs() && StringUtils.isNewerVersion("3.2")&& AccessibilityController.getInstance().checkCallPermission()){
            mTvWrite.setVisibility(View.GONE);
        }


        // Text is filled in even for rows hidden above, so showing a row again needs no extra
        // setup.
        mTvRead.setText(Html.fromHtml(GlobalApp.getAppContext().getString(R.string.dialog_permission_read_contacts)));
        mTvWrite.setText(Html.fromHtml(GlobalApp.getAppContext().getString(R.string.dialog_permission_write_contacts)));
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void initData() {

    }
    /**
     * Both show and dismiss do nothing when activity is null or finishing, so no window is added
     * or removed for a closing activity.
     */
    @Override
    public void dismiss() {
        if (null != activity && !activity.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (null != activity && !activity.isFinishing()) {
            super.show();
        }
    }

    /**
     * Back reports a cancel key and onDismiss, like iv_close, then dismisses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String keyTypePrefix = "";
        if(AccessibilityController.getInstance().getClickType() == EnumVideoBtnClickType.指定联系人.getValue()){
            keyTypePrefix = " 指定联系人";
        }
        LogReporter.getInstance().setKeyPrefix(keyTypePrefix+"取消其他权限二次引导 - 电话、存储、访问通讯录权限 -  联系人");
        if(deniedListener!=null){
            deniedListener.onDismiss();
        }
        dismiss();

    }

    /**
     * Both buttons end in dismiss below, whatever the switch did.
     */
    @OnClick({R.id.btn_set_open, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_set_open:
                // Any exception from building or starting the request is logged and swallowed. The
                // dialog is still dismissed.
                try {
                    PermissionChecker.with(activity).request().permission(permissions).onGranted(accounts -> onPermissionGranted(accounts)).onDenied(darnAccounts -> onPermissionDenied(darnAccounts)).start();
                } catch (Exception e) {
                    LogUtils.logException("devlog", TAG + " -> onViewClicked", e);
                }
                break;
            case R.id.iv_close:
                String keyTypePrefix = "";
                if(AccessibilityController.getInstance().getClickType() == EnumVideoBtnClickType.指定联系人.getValue()){
                    keyTypePrefix = " 指定联系人";
                }
                LogReporter.getInstance().setKeyPrefix(keyTypePrefix+"取消其他权限二次引导 - 电话、存储、访问通讯录权限 - 联系人");
                if(deniedListener!=null){
                    deniedListener.onDismiss();
                }
                break;
        }
        // For btn_set_open, this runs right after start() returns. The result then reaches the
        // listeners, not this dialog's views.
        this.dismiss();
    }
}
