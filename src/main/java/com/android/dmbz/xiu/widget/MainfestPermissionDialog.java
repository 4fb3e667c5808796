/*
 * Builds a paged permission guide with one page per permission group still missing, and on the
 * open button requests those permissions and reports the result through two callbacks. initData
 * chooses the pages and fills permissionNames. initViews then feeds the pages to the ViewPager and
 * its dot indicator. The granted and denied callbacks end either in handleDenied or in the same
 * grant path, which calls grantListener.onAllGranted, opens the permission screen with request
 * code 999, or passes the still-missing list to denyListener.onDeny. Closing or backing out logs
 * the collected names and calls denyListener.onDismiss.
 */
package com.android.dmbz.xiu.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.permission.PermissionGuide;
import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.dmbzui.adapter.UltraPagerAdapter;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.nordedor.xiu.R;

import accessibility.actions.AccessibilityController;

import app.core.PermissionConstants;

import app.log.LogReporter;

import app.util.ActivityUtils;
import app.util.LogUtils;

import callback.ActionCallback;
import callback.PermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import request.PermissionChecker;
import request.RationaleAction;
import request.RationaleHandler;

import runtime.PermissionNames;

/**
 * 权限功能引导界面二次引导
 */
public class MainfestPermissionDialog extends BaseDialog implements RationaleHandler<List<String>> {

    @BindView(R.id.dot_horizontal)
    LinearLayout dotHorizontal;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(com.nordedor.xiu.R.id.iv_close)
    ImageView ivClose;
    /**
     * Compared against EnumVideoBtnClickType values; the 设来电秀 value adds the phone and contact
     * pages and requests.
     */
    private int requestType;
    private ActionCallback denyListener;
    /**
     * When null, a full grant opens the permission activity instead of calling back, and denials
     * are reported with code 1 or 0 instead of 2.
     */
    private PermissionCallback grantListener;
    private List<View> pageViews;
    private UltraPagerAdapter pagerAdapter;
    /**
     * Set only by the fragment constructor; when present, the permission activity is started for
     * the fragment so its result returns there.
     */
    private Fragment fragment;
    public static final String TAG = "MainfestPermissionDialog";

    /**
     * Comma-separated display names of the pages added in initData, reused for the log key and
     * path on cancel.
     */
    private StringBuilder permissionNames = new StringBuilder();

    /**
     * getActivity() is read before the fragment is stored, so the fragment must already be
     * attached to an activity.
     */
    public MainfestPermissionDialog(@NonNull Fragment fragment, int requestType, ActionCallback denyListener, PermissionCallback grantListener) {
        this(fragment.getActivity(), requestType, denyListener, grantListener);
        this.fragment = fragment;
    }

    public MainfestPermissionDialog(@NonNull Activity activity, int requestType, ActionCallback denyListener, PermissionCallback grantListener) {
        super(activity);
        this.requestType = requestType;
        this.denyListener = denyListener;
        this.grantListener = grantListener;
    }

    /**
     * Adds a comma only when something is already there: phone then storage gives "电话,存储", while
     * storage alone gives "存储".
     */
    private void appendPermissionName(String name) {
        if (!TextUtils.isEmpty(permissionNames.toString())) {
            permissionNames.append(",");
        }
        permissionNames.append(name);
    }

    /**
     * Inflates one guide page with no parent and fills its icon, title and description from
     * resource ids; the pager adapter lays it out later.
     */
    private View createPermissionPage(int iconId, int titleId, int descId) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_permission_gui, null);
        ImageView iconView = view.findViewById(com.nordedor.xiu.R.id.iv_icon);
        TextView titleView = view.findViewById(R.id.tv_permition);
        TextView descView = view.findViewById(R.id.tv_permition_desc);
        iconView.setImageDrawable(GlobalApp.getAppContext().getResources().getDrawable(iconId));
        titleView.setText(titleId);
        descView.setText(descId);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_gui;
    }

    @Override
    protected void initViews() {
        // Depends on initData having filled pageViews, otherwise this dereferences null; the dot
        // indicator is sized to pageViews.size() at this point.
        pagerAdapter = new UltraPagerAdapter(pageViews);
        vpContent.setAdapter(pagerAdapter);
        vpContent.addOnPageChangeListener(new PageIndicator(getContext(), dotHorizontal, pageViews.size()));

    }

    @Override
    public void dismiss() {
        // Only touch the window while the owning activity is still alive
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();
        }


    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void initData() {
        // Each check adds a page only for a group not yet granted, so when everything is granted
        // the pager is empty and permissionNames stays empty.
        pageViews = new ArrayList<>();
        // Phone is checked first, so its name is appended directly, without the comma helper.
        if (requestType == EnumVideoBtnClickType.设来电秀.getValue() && !RomUtils.isEmui91() && !PermissionGuide.hasAllPermissions(activity, PermissionConstants.PHONE_PERMISSIONS)) {
            View view = createPermissionPage(R.mipmap.permission_popover_pic_number, R.string.txt_permition_phone, R.string.txt_permition_phone_detail);
            pageViews.add(view);
            permissionNames.append("电话");
        }
        if (!PermissionGuide.hasAllPermissions(activity, PermissionNames.Groups.STORAGE)) {
            // Storage is checked for every requestType; only its title changes with requestType.
            View view = createPermissionPage(R.mipmap.permission_popover_pic_storage, requestType == EnumVideoBtnClickType.设来电秀.getValue() ? R.string.txt_permition_storage : R.string.txt_permission_lock_storage, R.string.txt_permition_cantact_detail);
            pageViews.add(view);
            appendPermissionName("存储");
        }
        // Contacts use PermissionChecker.hasPermissions rather than the PermissionGuide check used
        // above.
        if (requestType == EnumVideoBtnClickType.设来电秀.getValue()&& !RomUtils.isEmui91() && !PermissionChecker.hasPermissions(activity,PermissionConstants.CONTACT_PERMISSIONS)){
            View view = createPermissionPage(R.mipmap.bg_contact, R.string.txt_permition_cantact, R.string.txt_permition_cantact_detail);
            pageViews.add(view);
            appendPermissionName("联系人");
        }


    }

    @Override
    public void onBackPressed() {
        // super runs first; the logging and onDismiss below happen only when a denyListener was
        // given.
        super.onBackPressed();
        if(denyListener!=null) {
            String condition = "";
            if (AccessibilityController.getInstance().getClickType() == EnumVideoBtnClickType.指定联系人.getValue()) {
                condition = " 指定联系人";
            }
            // The key prefix gains a leading marker when the accessibility click type is 指定联系人,
            // followed by the fixed label and the collected names.
            LogReporter.getInstance().setKeyPrefix(condition + "取消其他权限二次引导" + " - 电话、存储、访问通讯录权限 - " + permissionNames.toString());
            LogReporter.getInstance().setPathBuilder(permissionNames);
            denyListener.onDismiss();
        }
    }

    @OnClick({R.id.btn_set_open, com.nordedor.xiu.R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_set_open:
                try {
                    // This branch requests the storage, phone and contact groups together; any
                    // other case asks for storage only.
                    if (requestType == EnumVideoBtnClickType.设来电秀.getValue() && !RomUtils.isEmui91()) {
                        String[] otherPermissions = PermissionConstants.CONTACT_PERMISSIONS;
                        String[] phonePermissions = PermissionConstants.PHONE_PERMISSIONS;
                        if(RomUtils.isEmui91()) {
                            if(!RomUtils.isEmui()) {
                                phonePermissions = new String[]{Manifest.permission.READ_CALL_LOG};
                            }else {
                                phonePermissions = new String[0];
                            }
                        }else if(RomUtils.isEmuiOrHonor() && RomUtils.isAndroidR()){
                            if(!RomUtils.isEmui()) {
                                phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
                            }else {
                                phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                            }
                        }
                        // Results come back through onGrantedFallback and onPhoneStateDenied,
                        // which filters READ_PHONE_STATE before calling handleDenied.
                        PermissionChecker.with(activity)
                                .request()
                                .permissionGroups(PermissionNames.Groups.STORAGE, phonePermissions, otherPermissions)
                                .onGranted(this::onGrantedFallback)
                                .onDenied(this::onPhoneStateDenied)

                                .start();
                    } else {
                        PermissionChecker.with(activity)
                                .request()
                                .permission(PermissionNames.Groups.STORAGE)
                                .onGranted(this::onGranted)
                                .onDenied(this::onDenied)

                                .start();
                    }

                } catch (Exception e) {
                    // A failed request is only logged; the dialog is still dismissed below, and no
                    // callback fires for it.
                    LogUtils.logException("dev", TAG + " -> onViewClicked", e);
                }

                // Dismissal follows start() without waiting for its callbacks.
                dismiss();
                break;
            case com.nordedor.xiu.R.id.iv_close:
                // Same logging and onDismiss as onBackPressed, followed by dismiss.
                if(denyListener!=null) {
                    String condition = "";
                    if (AccessibilityController.getInstance().getClickType() == EnumVideoBtnClickType.指定联系人.getValue()) {
                        condition = " 指定联系人";
                    }
                    LogReporter.getInstance().setKeyPrefix(condition + "取消其他权限二次引导" + " - 电话、存储、访问通讯录权限 - " + permissionNames.toString());
                    LogReporter.getInstance().setPathBuilder(permissionNames);
                    denyListener.onDismiss();
                }
                dismiss();
                break;

        }
    }

    /**
     * Callback for the storage-only request.
     */
    private void onGranted(List permissions) {


        LogUtils.logLocated(TAG, "onGranted");

        // On the isEmuiOrHonor and Android R path, a grant is treated as an empty deny list so
        // that handleDenied can add any phone permissions still missing.
        if (requestType == EnumVideoBtnClickType.设来电秀.getValue() && !RomUtils.isEmui91() && RomUtils.isEmuiOrHonor() && RomUtils.isAndroidR()) {
            handleDenied(new ArrayList<>());
            return;
        }

        // Without a grantListener, the permission activity opens with request code 999, started
        // from the fragment when one was given.
        if (grantListener != null) {
            grantListener.onAllGranted();
        } else {
            if (fragment != null) {
                ActivityUtils.startPermissionActivityForFragment(fragment, 999, false);
            } else {
                ActivityUtils.startPermissionActivity(activity, 999, false);
            }

        }
    }

    private void onDenied(List permissions) {

        handleDenied(permissions);
    }

    /**
     * Same steps as onGranted, used for the combined storage, phone and contact request.
     */
    private void onGrantedFallback(List permissions) {


        LogUtils.logLocated(TAG, "onGranted");

        if (requestType == EnumVideoBtnClickType.设来电秀.getValue() && !RomUtils.isEmui91() && RomUtils.isEmuiOrHonor() && RomUtils.isAndroidR()) {
            handleDenied(new ArrayList<>());
            return;
        }

        if (grantListener != null) {
            grantListener.onAllGranted();
        } else {
            if (fragment != null) {
                ActivityUtils.startPermissionActivityForFragment(fragment, 999, false);
            } else {
                ActivityUtils.startPermissionActivity(activity, 999, false);
            }

        }


    }

    /**
     * On API 28 and up, READ_PHONE_STATE is dropped from the denied list if it is actually granted
     * now, and only the first match is removed. Example: [READ_PHONE_STATE, READ_CONTACTS] with
     * phone state granted becomes [READ_CONTACTS]. Below API 28 the list passes through unchanged.
     */
    private void onPhoneStateDenied(List permissions) {

        if (Build.VERSION.SDK_INT >= 28) {
            if(permissions.size()>0) {
                List<String> phonePermissions = new ArrayList<>();//读取手机状态
                try {
                    for (int i = 0; i < permissions.size(); i++) {
                        if (TextUtils.equals((String) permissions.get(i), Manifest.permission.READ_PHONE_STATE) && ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), (String) permissions.get(i)) == PackageManager.PERMISSION_GRANTED) {
                            phonePermissions.add((String) permissions.get(i));
                            break;
                        }
                    }
                    // If removal throws, the exception is printed and handleDenied receives the
                    // list unchanged.
                    permissions.removeAll(phonePermissions);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        handleDenied(permissions);
    }

    /**
     * Button helpers for the rationale prompt; the dialog and button arguments are unused, and a
     * null rationale is ignored.
     */
    private static void onRationalePositive(RationaleAction rationale, DialogInterface p, int w) {
        if (rationale != null) {
            rationale.execute();
        }
    }

    private static void onRationaleNegative(RationaleAction rationale, DialogInterface p, int w) {
        if (rationale != null) {
            rationale.cancel();
        }
    }


    /**
     * Mutates permissions, so callers must pass a modifiable list.
     */
    private void handleDenied(List<String> permissions) {

        // On this path, each PHONE_PERMISSIONS entry that is neither listed nor granted is
        // appended, so an empty grant list can still turn into a deny.
        if (requestType == EnumVideoBtnClickType.设来电秀.getValue() && !RomUtils.isEmui91() && RomUtils.isEmuiOrHonor() && RomUtils.isAndroidR()) {
            List<String> phonePermissions = Arrays.asList(PermissionConstants.PHONE_PERMISSIONS);//读取手机状态

            for (int i = 0; i < phonePermissions.size(); i++) {
                if (!permissions.contains(phonePermissions.get(i)) && ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), phonePermissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(phonePermissions.get(i));
                }
            }
        }

        // An empty list counts as full success and follows the same grant path as onGranted.
        if (permissions == null || permissions.size() == 0) {
            if (grantListener != null) {
                grantListener.onAllGranted();
            } else {
                if (fragment != null) {
                    ActivityUtils.startPermissionActivityForFragment(fragment, 999, false);
                } else {
                    ActivityUtils.startPermissionActivity(activity, 999, false);
                }

            }
        } else {
            // Deny code: with no grantListener, it is 1 when
            // PermissionGuide.needsAdditionalPermissions is false and 0 when it is true; with a
            // grantListener it is 2. For example, a null grantListener and a false
            // needsAdditionalPermissions give onDeny(list, 1).
            if (grantListener == null && denyListener != null) {
                denyListener.onDeny(permissions, !PermissionGuide.needsAdditionalPermissions(GlobalApp.getAppContext(), permissions) ? 1 : 0);
            } else {
                if (denyListener != null) {
                    denyListener.onDeny(permissions, 2);
                }
            }
        }
        // Both outcomes end by dismissing, after their callbacks have run.
        dismiss();
        LogUtils.logLocated(TAG, "onDenied");
    }

    @Override
    public void show() {
        // Skipped while the activity is finishing, matching dismiss.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void showRationale(Context context, List<String> permissions, RationaleAction rationale) {
        // Starts the checker's settings request with code 0 first, then builds a non-cancelable
        // prompt listing the permissions by display name.
        PermissionChecker.with(activity)
                .request()
                .settings()
                .start(0);
        String permissionNames = PermissionNames.toText(context, permissions);
        String message = "请授权以下的权限\n" + permissionNames;
        // Only the two buttons close this prompt: the positive button runs rationale.execute and
        // the negative button runs rationale.cancel.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)

                .setPositiveButton("确定", (p, w) -> onRationalePositive(rationale, p, w))
                .setNegativeButton("取消", (p, w) -> onRationaleNegative(rationale, p, w))
                .show();
    }
}
