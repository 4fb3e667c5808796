package com.umeng.analytics;

import android.util.Log;

/** Stand-in for the Umeng analytics SDK's MobclickAgent: calls are only logged. */
public class MobclickAgent {
    public static void onProfileSignIn(String userId) {
        Log.d("MobclickAgent", "onProfileSignIn " + userId);
    }
}
