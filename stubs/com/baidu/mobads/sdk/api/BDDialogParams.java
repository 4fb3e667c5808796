package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu Mobads SDK's BDDialogParams. */
public class BDDialogParams {
    private int dlDialogType, dlDialogAnimStyle;

    public static class Builder {
        private final BDDialogParams p = new BDDialogParams();

        public Builder setDlDialogType(int type) {
            p.dlDialogType = type;
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            p.dlDialogAnimStyle = style;
            return this;
        }

        public BDDialogParams build() {
            return p;
        }
    }
}
