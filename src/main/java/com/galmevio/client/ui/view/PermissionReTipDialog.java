/*
 * Shows a tip that required permissions are missing, with a repair button and a back icon; both
 * clicks reach onViewClicked through the ButterKnife binding. Repair checks the permission group
 * and goes straight to RingtoneSetter when the group is already granted. Otherwise it asks through
 * PermissionChecker: a grant leads to the same RingtoneSetter call and a denial shows this dialog
 * again. initViews builds the tip text from a string resource and a stored preference.
 */
package com.galmevio.client.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.widget.BaseDialog;
import com.nordedor.xiu.R;

import app.core.RingtoneSetter;

import app.core.PermissionConstants;

import java.util.List;

import app.util.LogUtils;
import app.util.PrefsStore;

import request.PermissionChecker;

/**
 * 权限缺失提示
 */
public class PermissionReTipDialog extends BaseDialog {

    @BindView(R.id.tv_repair_tip)
    TextView tvRepairTip;

    @BindView(R.id.btn_permision_repair)
    Button btnPermisionRepair;

    public PermissionReTipDialog(@NonNull Activity activity) {
        super(activity);
    }

    @OnClick({R.id.btn_permision_repair, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_permision_repair:
                requestRepair();
                // Dismisses right after starting the request, so the dialog is hidden while the
                // request runs; a denial shows it again through handleRepairResult.
                dismiss();
                break;
            case R.id.iv_back:
                dismiss();
                break;
        }
    }

    private void onPermissionGranted(List data) {
        handleRepairResult(true);
    }

    private void onPermissionDenied(List data) {
        handleRepairResult(false);
    }

    /**
     * Success hands off to RingtoneSetter.requestPermissions, and failure calls show again so the
     * user can retry. Exceptions are logged, not thrown.
     */
    private void handleRepairResult(boolean success) {
        try {
            if (success) {
                RingtoneSetter.getInstance().requestPermissions();
            } else {
                show();
            }
        } catch (Exception e) {
            LogUtils.logException("neil", PermissionReTipDialog.class.getSimpleName() + " -> onAction", e);
        }
    }

    private void requestRepair() {
        try {
            String[] permissions = PermissionConstants.Group.permissions;
            // Checks only the group from PermissionConstants; when all of it is held, the request
            // is skipped and success is reported at once.
            if (!PermissionChecker.hasPermissions(activity, permissions)) {
                PermissionChecker.with(activity)
                        .options()
                        .request(permissions)
                        .onGranted(this::onPermissionGranted)
                        .onDenied(this::onPermissionDenied)
                        .start();
            } else {
                handleRepairResult(true);
            }
        } catch (Exception e) {
            LogUtils.logException("neil", " -> repair", e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_tip_guide;
    }

    @Override
    protected void initViews() {
        String permisionCrbtTipPre = activity.getString(R.string.permmision_abandon_crbt_tip);
        String permisionCrbtTip = permisionCrbtTipPre;
        // When the stored set_crbt_name is 设铃声, every 彩铃 in the tip becomes 铃声; any other value,
        // or none, keeps the resource text.
        if ("设铃声".equals(PrefsStore.getInstance().getString("set_crbt_name"))) {
            permisionCrbtTip = permisionCrbtTip.replace("彩铃", "铃声");
        }
        String goToOpen = activity.getString(R.string.go_to_open);
        tvRepairTip.setText(permisionCrbtTip);
        btnPermisionRepair.setText(goToOpen);
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
