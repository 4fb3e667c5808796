package com.umeng.commonsdk.listener;

/** Stand-in for the Umeng common SDK's OnGetOaidListener. */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
