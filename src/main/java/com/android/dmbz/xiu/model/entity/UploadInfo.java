package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class UploadInfo implements Serializable {
    private String endpoint;
    private String access_key_id;
    private String access_key_secret;
    private String security_token;
    private String bucket_name;
    private String object_name;
    private String media_id;
    private String upload_auth;
    private String upload_address;

    public String getAccessKeyId() {
        return access_key_id;
    }

    public String getAccessKeySecret() {
        return access_key_secret;
    }

    public String getBucketName() {
        return bucket_name;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getMediaId() {
        return media_id;
    }

    public String getObjectName() {
        return object_name;
    }

    public String getSecurityToken() {
        return security_token;
    }

    public String getUploadAddress() {
        return upload_address;
    }

    public String getUploadAuth() {
        return upload_auth;
    }
}
