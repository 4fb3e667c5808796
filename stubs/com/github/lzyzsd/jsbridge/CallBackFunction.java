package com.github.lzyzsd.jsbridge;

/** Stand-in for jsbridge's CallBackFunction: carries a response back. */
public interface CallBackFunction {
    void onCallBack(String data);
}
