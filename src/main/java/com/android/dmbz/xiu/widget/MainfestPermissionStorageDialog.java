/*
 * Shows a second prompt for a permission group chosen by the request code, and starts the runtime
 * request when the user taps the open button. initData maps the request code to a title, message,
 * label and permission array, then puts the message in the tip text. The click handler starts the
 * request and routes the result to onGranted, which calls grantCallback, or to onDenied, which
 * calls callback or opens settings screens. Closing or pressing back sets a log key prefix and
 * calls callback.onDismiss. The fragment constructor also keeps the fragment, so settings screens
 * are launched from it.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.nordedor.xiu.R;

import accessibility.actions.AccessibilityController;
import callback.ActionCallback;
import callback.PermissionCallback;
import app.core.PermissionConstants;
import group.PermissionSet;
import request.PermissionChecker;
import app.log.LogReporter;
import permission.StoragePermission;
import app.util.LogUtils;

import java.util.List;

/**
 * 权限二次引导弹框，点击"去开启"后申请对应权限
 */
public class MainfestPermissionStorageDialog extends BaseDialog {

    /**
     * Used as the prefix of the location string when an exception from starting the permission
     * request is logged.
     */
    public static final String TAG = MainfestPermissionStorageDialog.class.getSimpleName();
    
    /**
     * Bound by the generated view binding; initData sets its text to the message chosen for the
     * request code.
     */
    @BindView(R.id.tv_permition)
    TextView mTvTips;
    /**
     * Stays null with the activity constructor; onDenied then launches the settings screens from
     * the activity instead.
     */
    private Fragment fragment;

    /**
     * 可回调用来传递数据
     */
    private ActionCallback callback;
    /**
     * Called only when the permissions are granted; denial and dismissal go through callback
     * instead.
     */
    private PermissionCallback grantCallback;
    /**
     * Picks the permission group in initData, and is passed back both to onDeny and as the request
     * code of the permission settings screen.
     */
    private int requestCode;
    private boolean requested;
    /**
     * The four fields below are set only by a matching case in initData; any other request code
     * leaves them null.
     */
    private String[] permissions;
    private String permissionLabel;
    private String message;
    private String title;


    public MainfestPermissionStorageDialog(int requestCode, @NonNull Activity activity, ActionCallback callback, PermissionCallback grantCallback) {
        super(activity);
        this.requestCode = requestCode;
        this.callback = callback;
        this.grantCallback = grantCallback;
    }

    public MainfestPermissionStorageDialog(int requestCode, @NonNull Fragment fragment, ActionCallback callback, PermissionCallback grantCallback) {
        // If the fragment is not attached, getActivity() returns null, so activity is null and the
        // show and dismiss overrides do nothing.
        super(fragment.getActivity());
        this.requestCode = requestCode;
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.callback = callback;
        this.grantCallback = grantCallback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_storage;
    }

    @Override
    protected void initData() {
        requested = false;

        // For example, 273 requests storage and contacts together, with the label "存储,联系人", while
        // 263, 264, 265 and 275 all share the storage group.
        switch (requestCode) {
            // 存储权限相关的请求码
            case 263:
            case 264:
            case 265:
            case 275:
                title = "存储权限";
                message = activity.getString(R.string.permission_storage);
                permissionLabel = "存储";
                permissions = PermissionSet.Group.STORAGE;
                break;
            case 272:
                title = "读写联系人";
                message = activity.getString(R.string.permission_contacts);
                permissionLabel = "联系人";
                permissions = PermissionConstants.CONTACTS;
                break;
            case 273:
                title = "存储和读取联系人";
                message = activity.getString(R.string.permission_storage_contacts);
                permissionLabel = "存储,联系人";
                permissions = PermissionConstants.STORAGE_AND_CONTACTS;
                break;
            case 274:
                title = "读写联系人";
                message = activity.getString(R.string.permission_contacts);
                permissionLabel = "联系人";
                // Unlike 272, which uses the contacts constant, this case asks only for
                // READ_CONTACTS, though both show the same title and text.
                permissions = new String[]{"android.permission.READ_CONTACTS"};
                break;
        }
        mTvTips.setText(message);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String extraTracker = "";
        if (AccessibilityController.getInstance().getClickType() == EnumVideoBtnClickType.指定联系人.getValue()) {
            extraTracker = " 指定联系人";
        }
        // For example, when the click type equals the 指定联系人 value and the label is "联系人", the
        // prefix starts with " 指定联系人" and ends with " - 联系人".
        LogReporter.getInstance().setKeyPrefix(extraTracker + "取消其他权限二次引导 - 电话、存储、访问通讯录权限" + " - " + permissionLabel);

        if (callback != null) {
            callback.onDismiss();
        }
        dismiss();
    }

    /**
     * 去开启的回调
     */
    private void onGranted(List<String> permissions) {
        // The granted list is not read; the callback only learns that the request succeeded.
        if (grantCallback != null) {
            grantCallback.onPermissionGranted();
        }
    }

    /**
     * With a null callback nothing happens, and no settings screen opens either. For the storage
     * request codes, a permission that is always denied opens the settings screens; any other
     * denial goes to onDeny.
     */
    private void onDenied(List<String> permissions) {
        if (callback != null) {
            if (requestCode == 263
                    || requestCode == 264
                    || requestCode == 265
                    || requestCode == 275) {
                if (PermissionChecker.hasAlwaysDeniedPermission(activity, permissions)) {
                    StoragePermission storagePermission = new StoragePermission();
                    // Sets the storage description on the helper before its intents are built.
                    storagePermission.setDescRes(storagePermission.getStorageDescRes());
                    if (activity != null && !activity.isFinishing()) {
                        if (fragment != null) {
                            try {
                                // Both screens start one after the other. The permission screen
                                // returns a result under requestCode and the notification screen
                                // under 111. Exceptions from the fragment path are printed, but
                                // the activity path has no try block.
                                fragment.startActivityForResult(storagePermission.getPermissionSettingsIntent(), requestCode);
                                fragment.startActivityForResult(storagePermission.getNotificationSettingsIntent(), 111);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.startActivityForResult(storagePermission.getPermissionSettingsIntent(), requestCode);
                            activity.startActivityForResult(storagePermission.getNotificationSettingsIntent(), 111);
                        }
                    }
                } else {
                    callback.onDeny(permissions, requestCode);
                }
            } else {
                callback.onDeny(permissions, requestCode);
            }
        }
    }

    @Override
    public void show() {
        // Without a host activity the dialog is never shown; dismiss below uses the same guard.
        if (activity != null) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (activity != null) {
            super.dismiss();
        }
    }

    @OnClick({R.id.btn_set_open, R.id.iv_close})
    public void onViewClicked(View view) {
        // Both cases fall through to the dismiss at the end, so the dialog closes as soon as the
        // request starts. The result arrives later through the lambdas.
        switch (view.getId()) {
            case R.id.btn_set_open:
                try {
                    // this.permissions is the array from initData. The lambdas' permissions
                    // parameter is the list that the checker reports back.
                    PermissionChecker.with(activity)
                            .runtime()
                            .permission(this.permissions)
                            .onGranted(permissions -> onGranted(permissions))
                            .onDenied(permissions -> onDenied(permissions))
                            .start();
                } catch (Exception e) {
                    // An exception is only logged; the dialog still closes, and neither callback
                    // is called.
                    LogUtils.logException("robin", TAG + " -> onViewClicked", e);
                }
                break;
            case R.id.iv_close:
                // Same logging and dismiss callback as the back key.
                String extraTracker = "";
                if (AccessibilityController.getInstance().getClickType() == EnumVideoBtnClickType.指定联系人.getValue()) {
                    extraTracker = " 指定联系人";
                }
                LogReporter.getInstance().setKeyPrefix(extraTracker + "取消其他权限二次引导 - 电话、存储、访问通讯录权限" + " - " + permissionLabel);
                if (callback != null) {
                    callback.onDismiss();
                }
                break;
        }
        this.dismiss();
    }
}
