package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordedor.xiu.R;

/** Plain spinner dialog with an optional line of text; cancelable says if back closes it. */
public class LoadingDialog2 extends Dialog {

    private String text;

    public LoadingDialog2(Activity activity, boolean cancelable) {
        this(activity, null, cancelable);
    }

    public LoadingDialog2(Activity activity, String text, boolean cancelable) {
        super(activity, R.style.AlertDialog);
        this.text = text;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading2);
        showText();
    }

    public void setText(String text) {
        this.text = text;
        showText();
    }

    private void showText() {
        TextView textView = findViewById(R.id.tv_loading_text);
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
