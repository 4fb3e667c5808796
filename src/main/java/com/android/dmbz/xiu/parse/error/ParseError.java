package com.android.dmbz.xiu.parse.error;

/** Why a share page gave no video URL; codes 4 and 5 are worth a retry. */
public enum ParseError {
    HTML_CONTENT_NULL(1, "页面内容为空"),
    VIDEO_TAG_NULL(2, "未找到视频标签"),
    URL_NULL(3, "视频地址为空"),
    REDIRECT_URL_NULL(4, "重定向地址为空"),
    URL_GET_EXCEPTION(5, "获取视频地址异常");

    private final int code;
    private final String message;

    ParseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
