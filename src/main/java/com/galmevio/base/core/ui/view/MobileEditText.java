package com.galmevio.base.core.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import input.InputCompleteListener;

/**
 * Number field (mobile number or SMS code) that reports when it is full: once its text reaches
 * the layout's maxLength (11, a mobile number, when none is set) the listener is told.
 */
public class MobileEditText extends AppCompatEditText {

    public static final String TAG = "MobileEditText";
    private static final int MOBILE_LENGTH = 11;

    private InputCompleteListener inputCompleteListener;

    public MobileEditText(Context context) {
        this(context, null);
    }

    public MobileEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MobileEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputCompleteListener != null && s.length() >= getCompleteLength()) {
                    inputCompleteListener.inputComplete(MobileEditText.this);
                }
            }
        });
    }

    private int getCompleteLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return MOBILE_LENGTH;
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public void setEditText(String text) {
        setText(text == null ? "" : text);
    }

    public String getEditText() {
        return getText() == null ? "" : getText().toString();
    }
}
