package com.galmevio.client.domain.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import app.mobileorder.MobileOrderPage;

/**
 * Transparent host window of the China Mobile video-ringtone order page; MobileOrderPage fills it.
 */
public class MobileVrbtOrderGlobalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileOrderPage.getInstance().initWebView(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the page alive in the background, as the order may still complete.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MobileOrderPage.getInstance().moveToBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
