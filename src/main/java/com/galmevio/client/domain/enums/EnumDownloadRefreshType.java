package com.galmevio.client.domain.enums;

public enum EnumDownloadRefreshType {
    取消下载(1),
    下载成功(2),
    下载失败(3),
    铃音文件已存在(4),
    下载前初始化(5);

    private final int value;

    EnumDownloadRefreshType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
