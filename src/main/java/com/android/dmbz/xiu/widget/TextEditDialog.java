/*
 * Text-entry dialog: createContentView2 inflates an edit field and a confirm view, focuses the
 * field and opens the keyboard after a short delay. Confirming passes the trimmed text to a
 * TextEditListener and then dismisses. Taps outside do not close it.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nordedor.xiu.R;

import common.KeyboardUtils;
import app.util.ThreadUtils;

public class TextEditDialog extends BaseActionSheet {

    private TextEditListener listener;
    private EditText editView;

    public TextEditDialog(Activity activity, TextEditListener listener) {
        super(activity);
        this.listener = listener;
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(editView);
    }

    /**
     * 点击外部不关闭
     */
    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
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
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_text_edit, null);

        editView = view.findViewById(R.id.et_text);
        editView.setSelection(0);
        editView.requestFocus();


        // The keyboard is requested 300 ms later because the view has only just been inflated and
        // is not yet attached to a window, and a soft-input request made then is usually ignored.
        ThreadUtils.postDelayed(() -> showKeyboard(), 300L);

        view.findViewById(R.id.tv_sure).setOnClickListener(this);

        return view;
    }

    @Override
    void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                if (listener != null) {
                    // The text is trimmed before it is reported, so "  hi " becomes "hi", and a
                    // blank field is reported as an empty string.
                    listener.onTextConfirmed(editView.getText().toString().trim());
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss();
                break;
            default:
                break;
        }
    }


    public interface TextEditListener {
        void onTextConfirmed(String text);
    }
}
