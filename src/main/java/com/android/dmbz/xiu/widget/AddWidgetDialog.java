/*
 * Dialog content that offers three actions (add an icon, add a widget, open a permission screen)
 * plus close controls, and forwards each choice to a PermissionListener. createContentView2
 * inflates the layout, underlines part of the tip text and registers this object as click listener
 * on five views; onItemClick then switches on the clicked view's id. Every action first has to
 * pass LoginChecker.check(), and only the close icon and the touch_outside view dismiss the
 * dialog.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nordedor.xiu.R;

import common.LoginChecker;

public class AddWidgetDialog extends BaseActionSheet {

    private Activity activity2;
    private PermissionListener listener;
    private TextView tipView;

    public AddWidgetDialog(Activity activity, PermissionListener listener) {
        super(activity);
        this.activity2 = activity;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    View createContentView2() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_theme_content_select, null);

        tipView = contentView.findViewById(R.id.tv_open_permission);
        // The span runs from index 5 to 9 of this nine-character prompt, which covers the last
        // four characters 点击这里, so only the "click here" part is underlined. Changing the text
        // means changing these indices too.
        SpannableString sb = new SpannableString("不能添加？点击这里");
        sb.setSpan(new UnderlineSpan(), 5, 9, 0);
        tipView.setText(sb);

        // touch_outside is a view inside this layout. Sending its clicks to onItemClick makes a
        // tap on it dismiss the dialog, the same as the close icon.
        contentView.findViewById(R.id.touch_outside).setOnClickListener(this);

        contentView.findViewById(com.nordedor.xiu.R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.rl_add_icon).setOnClickListener(this);
        contentView.findViewById(R.id.rl_add_widget).setOnClickListener(this);
        contentView.findViewById(R.id.tv_open_permission).setOnClickListener(this);
        return contentView;
    }

    @Override
    void onItemClick(View v) {

        switch (v.getId()) {
            case com.nordedor.xiu.R.id.iv_close:
            case R.id.touch_outside:
                dismiss();
                break;
            case R.id.rl_add_icon:
                // If the login check fails, the method returns without calling the listener and
                // the dialog stays open. On success it also stays open, because none of the three
                // action branches calls dismiss.
                if (!LoginChecker.check()) {
                    return;
                }
                if (listener != null) {
                    listener.addIcon();
                }
                break;
            case R.id.rl_add_widget:
                if (!LoginChecker.check()) {
                    return;
                }
                if (listener != null) {
                    listener.addWidget();
                }
                break;
            case R.id.tv_open_permission:
                if (!LoginChecker.check()) {
                    return;
                }
                if (listener != null) {
                    listener.openPermission();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Callbacks for the three actions. Each runs only after the login check passes and only when
     * the listener given to the constructor is non-null.
     */
    public interface PermissionListener {
        void addIcon();

        void addWidget();

        void openPermission();
    }
}
