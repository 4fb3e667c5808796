/*
 * Takes its WeChat callback handling wholly from Umeng's WXCallbackActivity and adds nothing.
 */
package com.nordedor.xiu.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
