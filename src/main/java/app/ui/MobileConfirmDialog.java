package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedor.xiu.R;

import event.EventMessage;

import app.mobileorder.MobileOrderManager;
import app.mobileorder.OrderState;
import app.mobileorder.RetryPopup;

import helper.RingHelper;

import popup.CenterPopup;

import org.simple.eventbus.EventBus;

public class MobileConfirmDialog extends BaseController implements View.OnClickListener, DialogInterface.OnKeyListener {

    private static class SingletonHolder {

        /**
         * Created when the holder class first loads; the private constructor keeps this the only
         * instance.
         */
        private static MobileConfirmDialog instance = new MobileConfirmDialog();

        static MobileConfirmDialog getInstance() {
            return instance;
        }

    }

    private Activity activity;
    private String content;

    private CenterPopup popup;

    public static MobileConfirmDialog getInstance() {
        return SingletonHolder.getInstance();
    }

    public void dismissPopup() {
        if (null != popup)
            popup.dismiss();
    }



    public void show(Activity activity, String content) {
        this.activity = activity;
        this.content = content;
        // Dismisses any popup from an earlier show() before the field is overwritten, so two
        // dialogs never stack.
        dismissPopup();

        popup = new CenterPopup(activity, R.layout.pop_mobile_secondary_confirmation,
                Gravity.CENTER,
                false, true);
        popup.setOnKeyListener(this);
        ImageView ivClose = (ImageView) popup.getView(com.nordedor.xiu.R.id.iv_close);
        TextView tvTips = (TextView) popup.getView(R.id.tv_tips);
        TextView tvIKnow = (TextView) popup.getView(R.id.tv_i_know);

        ivClose.setOnClickListener(this);
        tvIKnow.setOnClickListener(this);

        // The character class matches a literal pipe. For example, "Set a <b>ring</b>|Go" gives
        // "Set a <b>ring</b>" as HTML tips and "Go" as the button. With no pipe the layout's
        // default texts stay, and parts after the second are ignored.
        String[] parr = this.content.split("[|]");

        if (parr.length >= 2) {
            tvTips.setText(Html.fromHtml(parr[0]));
            tvIKnow.setText(parr[1]);
        }
    }

    public boolean isShowing() {
        return null != popup && popup.isShowing();
    }

    public void dismiss() {
        this.popup.close();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == com.nordedor.xiu.R.id.iv_close) {
            dismissPopup();

            RingHelper.setRingWithDelay(activity, true);
            RetryPopup.getInstance().stopTimers();
        } else if (vid == R.id.tv_i_know) {
            dismissPopup();
            //我已了解，前往设置铃声页面

            OrderState.getInstance().setWaitSatisfied(true);
            MobileOrderManager.getInstance().showProgressDialog();

            EventBus.getDefault().post(new EventMessage("open_set"));
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 means a held key acts once. Returning false leaves the event
        // unconsumed, so the dialog's own back handling still runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            dismissPopup();
            RingHelper.setRingWithDelay(activity, true);
            RetryPopup.getInstance().stopTimers();
        }

        return false;
    }

    private MobileConfirmDialog() {
        super();
    }

}
