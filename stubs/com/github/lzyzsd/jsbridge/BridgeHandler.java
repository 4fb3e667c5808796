package com.github.lzyzsd.jsbridge;

/** Stand-in for jsbridge's BridgeHandler: handles one message from the page. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
