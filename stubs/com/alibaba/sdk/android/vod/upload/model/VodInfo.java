package com.alibaba.sdk.android.vod.upload.model;

/** Stand-in for the Aliyun VOD upload SDK's VodInfo: the media settings sent with a file. */
public class VodInfo {
    private Boolean isProcess, isShowWaterMark;
    private Integer priority;

    public Boolean getIsProcess() {
        return isProcess;
    }

    public void setIsProcess(Boolean isProcess) {
        this.isProcess = isProcess;
    }

    public Boolean getIsShowWaterMark() {
        return isShowWaterMark;
    }

    public void setIsShowWaterMark(Boolean isShowWaterMark) {
        this.isShowWaterMark = isShowWaterMark;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
