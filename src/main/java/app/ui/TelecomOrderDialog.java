/*
 * Confirmation popup for an order paid through the mobile operator. show() picks the confirm text
 * from PrefsStore by operator type and chooses between the old and new layout from a runtime flag.
 * It then logs a "pay_page_show" action with orderFrom. The close icon, the cancel button and the
 * back key dismiss the popup, send the cancel value to the callback and log "pay_page_close". The
 * sure button dismisses and sends the confirm value without logging. Each instance keeps the
 * orderFrom and callback it was built with.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.LogReporter;

import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumConfirmCallbackType;
import com.galmevio.client.domain.enums.EnumOperatorType;
import com.galmevio.client.domain.enums.EnumPayType;

import app.core.RuntimeConfig;

import app.util.PrefsStore;

import text.StringUtils;

import popup.CenterPopup;

import callback.ResultCallback;

public class TelecomOrderDialog extends BaseController implements View.OnClickListener, DialogInterface.OnKeyListener {

    private boolean confirmed;
    private Activity activity;

    private CenterPopup popup;
    private int orderFrom;
    private ResultCallback<Integer, String> callback;

    public TelecomOrderDialog(int orderFrom, ResultCallback<Integer, String> callback) {
        this.orderFrom = orderFrom;
        this.callback = callback;
    }

    /**
     * The cancel value reaches the callback only when one was given, but the close log is sent
     * either way.
     */
    private void notifyCancel() {
        if (null != callback) {
            callback.onCallBack(EnumConfirmCallbackType.取消.getValue());
        }
        UserActionLogSaveReq req = new UserActionLogSaveReq("pay_page_close");

        req
                .buildProperties("order_from", orderFrom)
                .buildProperties("pay_type", EnumPayType.运营商.getValue());

        LogReporter.getInstance().saveUserActionLog(req);
    }

    private void notifyConfirm() {
        if (null != callback) {
            callback.onCallBack(EnumConfirmCallbackType.确认.getValue());
        }
    }

    public void dismissPopup() {
        if (null != popup) {
            popup.dismiss();
        }
    }

    public void show(Activity activity) {
        // Any failure while building the popup, such as a missing view or font asset, is printed
        // and swallowed. If it happens before logging, no show action is recorded.
        try {
            this.activity = activity;

            // Stays empty for operator types other than Unicom and Telecom, so either layout keeps
            // its default texts.
            String confirmInfo = "";

            int operatorType = PrefsStore.getInstance().getInt("operator_type");

            if (operatorType == EnumOperatorType.联通.getValue()) {
                confirmInfo = PrefsStore.getInstance().getString("unicom_confirm_info");
            } else if (operatorType == EnumOperatorType.电信.getValue()) {
                // Telecom prefers the extended text and falls back to the plain key only when that
                // is empty.
                confirmInfo = PrefsStore.getInstance().getString("telecom_confirm_info_ex");
                if (StringUtils.isEmpty(confirmInfo)) {
                    confirmInfo = PrefsStore.getInstance().getString("telecom_confirm_info");
                }
            }

            String showTest = RuntimeConfig.getInstance().getConfig("show_standard_telecom_confirm");
            // Only the exact string "1" selects the old layout; a missing or other value gives the
            // new one.
            boolean oldStyleDialog = "1".equals(showTest);

            if (oldStyleDialog) {
                popup = new CenterPopup(activity, R.layout.pop_telecom_order_confirm,
                        Gravity.CENTER,
                        false, true);

                popup.setOnKeyListener(this);

                ImageView ivClose = (ImageView) popup.getView(com.nordedor.xiu.R.id.iv_close);
                TextView tvCancel = (TextView) popup.getView(R.id.tv_cancel);

                TextView tv_content = (TextView) popup.getView(R.id.tv_content);
                TextView tvSure = (TextView) popup.getView(R.id.tv_sure);
                TextView tvTips = (TextView) popup.getView(R.id.tv_tips);

                ivClose.setOnClickListener(this);
                tvCancel.setOnClickListener(this);
                tvSure.setOnClickListener(this);

                if (StringUtils.isNotEmpty(confirmInfo)) {
                    // Parts are optional by position: 0 is HTML body text, 1 is the confirm button
                    // label, and 2 is an HTML tip shown only if non-empty. For example, "Pay
                    // 6元|OK|<i>note</i>" fills all three.
                    String[] parr = confirmInfo.split("\\|");
                    if (parr.length > 0) {
                        tv_content.setText(Html.fromHtml(parr[0]));
                    }

                    if (parr.length > 1) {
                        tvSure.setText(parr[1]);
                    }

                    if (parr.length > 2 && StringUtils.isNotEmpty(parr[2])) {
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText(Html.fromHtml(parr[2]));
                    }
                }
            } else {
                // The new layout has no close icon or tip view, so only confirm and cancel get
                // listeners.
                popup = new CenterPopup(activity, R.layout.pop_telecom_order_confirm_new,
                        Gravity.CENTER,
                        false, true);

                popup.setOnKeyListener(this);

                TextView tvVipInfo = (TextView) popup.getView(R.id.tv_vip_info);
                TextView tvFeeInfo = (TextView) popup.getView(R.id.tv_fee_info);
                TextView tvSure = (TextView) popup.getView(R.id.tv_sure);
                TextView tvCancel = (TextView) popup.getView(R.id.tv_cancel);

                tvSure.setOnClickListener(this);
                tvCancel.setOnClickListener(this);

                tvVipInfo.setText(Html.fromHtml(activity.getString(R.string.telecom_vip_info)));
                tvVipInfo.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/AlimamaShuHeiTi-Bold.ttf"));

                if (StringUtils.isNotEmpty(confirmInfo)) {
                    String[] parr = confirmInfo.split("\\|");
                    if (parr.length > 0) {
                        // The pattern's group is the run of digits before 元. The result is spliced
                        // into a fixed fee sentence, and the rest of part 0 is not shown.
                        String feeStr = StringUtils.extractMatch(parr[0], "(\\d+)元");

                        tvFeeInfo.setText(Html.fromHtml("资费" + feeStr + "/月，所有功能免费使用！永久有效！"));
                    }

                    if (parr.length > 1) {
                        tvSure.setText(parr[1]);
                    }
                }

            }

            // Logged after either layout is built, with the same order_from and pay_type
            // properties as the close log.
            UserActionLogSaveReq req = new UserActionLogSaveReq("pay_page_show");

            req
                    .buildProperties("order_from", orderFrom)
                    .buildProperties("pay_type", EnumPayType.运营商.getValue());

            LogReporter.getInstance().saveUserActionLog(req);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();

        // The close icon and cancel share one path, so both count as a cancel.
        if (vid == com.nordedor.xiu.R.id.iv_close || vid == R.id.tv_cancel) {
            dismissPopup();
            notifyCancel();

        } else if (vid == R.id.tv_sure) {
            confirmed = true;
            dismissPopup();
            notifyConfirm();
        }

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back press counts. Returning false leaves the key event to the dialog as
        // well.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            dismissPopup();
            notifyCancel();
        }

        return false;
    }


}
