/*
 * Dialog for choosing sex. createContentView2 inflates three options and sends their clicks to
 * onItemClick, which dismisses first and then reports the choice to a SexSelectListener as a
 * numeric code.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.nordedor.xiu.R;

public class SexDialog extends BaseActionSheet {

    private SexSelectListener listener;

    public SexDialog(Activity activity, SexSelectListener listener) {
        super(activity);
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
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_user_sex, null);

        view.findViewById(R.id.tv_male).setOnClickListener(this);
        view.findViewById(R.id.tv_female).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        return view;
    }

    @Override
    void onItemClick(View v) {
        // Every click dismisses the dialog, including cancel, which reports nothing.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_male:
                if (listener != null) {
                    // Male is reported as 1 and female as 2, and callers must read the same codes.
                    listener.onSexSelected(1);
                }
                break;
            case R.id.tv_female:
                if (listener != null) {
                    listener.onSexSelected(2);
                }
                break;
            default:
                break;
        }
    }


    /**
     * onSelected here only ever receives 1 or 2 from this dialog.
     */
    public interface SexSelectListener {
        void onSexSelected(int sex);
    }
}
