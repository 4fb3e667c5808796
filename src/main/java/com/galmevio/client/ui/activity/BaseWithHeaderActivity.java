package com.galmevio.client.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.galmevio.base.core.ui.RingBaseActivity;
import com.nordedor.xiu.R;

/**
 * Ring screen with a back header. With a header, the back icon (iv_back) closes the screen
 * unless the subclass handles the click itself.
 */
public abstract class BaseWithHeaderActivity extends RingBaseActivity implements View.OnClickListener {

    protected ViewStub emptyViewStub;

    protected boolean hasHeader() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (hasHeader()) {
            View back = findViewById(R.id.iv_back);
            if (back != null) {
                back.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
