package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Aliyun VOD upload SDK's VODUploadClientImpl: uploads each queued file through the
 * served OSS SDK to the place its upload address names (base64 JSON: Endpoint, Bucket, FileName),
 * signed by its upload auth (base64 JSON: AccessKeyId, AccessKeySecret, SecurityToken). The
 * address and auth are given in onUploadStarted, as with the real client. */
public class VODUploadClientImpl {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private ResumableVODUploadCallback callback;
    private String region;
    private long partSize;
    private boolean recordProgress;
    private String accessKeyId, accessKeySecret, securityToken;
    private OSSAsyncTask<PutObjectResult> task;
    private boolean stopped;

    public VODUploadClientImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRecordUploadProgressEnabled(boolean enabled) {
        recordProgress = enabled;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public void init(ResumableVODUploadCallback callback) {
        this.callback = callback;
    }

    public void clearFiles() {
        files.clear();
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        info.setVodInfo(vodInfo);
        files.add(info);
    }

    /** Decodes the address and auth for this file; a bad value leaves the file unaddressed. */
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        try {
            JSONObject address = decode(uploadAddress);
            JSONObject auth = decode(uploadAuth);
            info.setEndpoint(address.getString("Endpoint"));
            info.setBucket(address.getString("Bucket"));
            info.setObject(address.getString("FileName"));
            accessKeyId = auth.getString("AccessKeyId");
            accessKeySecret = auth.getString("AccessKeySecret");
            securityToken = auth.optString("SecurityToken", null);
        } catch (Exception e) {
            info.setEndpoint(null);
        }
    }

    public void start() {
        stopped = false;
        main.post(this::next);
    }

    public void stop() {
        stopped = true;
        if (task != null) task.cancel();
    }

    private void next() {
        if (stopped || callback == null) return;
        for (UploadFileInfo info : files) {
            if ("INIT".equals(info.getStatus())) {
                upload(info);
                return;
            }
        }
    }

    private void upload(UploadFileInfo info) {
        info.setStatus("UPLOADING");
        callback.onUploadStarted(info);
        if (stopped) return;
        if (!new File(info.getFilePath() == null ? "" : info.getFilePath()).isFile()) {
            fail(info, "FileNotExist", "file not found: " + info.getFilePath());
            return;
        }
        if (info.getEndpoint() == null || accessKeyId == null) {
            fail(info, "InvalidArgument", "upload auth or address missing");
            return;
        }
        String endpoint = info.getEndpoint().startsWith("http") ? info.getEndpoint() : "https://" + info.getEndpoint();
        OSSClient oss = new OSSClient(context, endpoint,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken), new ClientConfiguration());
        PutObjectRequest request = new PutObjectRequest(info.getBucket(), info.getObject(), info.getFilePath());
        request.setProgressCallback((req, current, total) -> main.post(() -> {
            if (!stopped) callback.onUploadProgress(info, current, total);
        }));
        task = oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                main.post(() -> {
                    info.setStatus("SUCCESS");
                    callback.onUploadSucceed(info);
                    callback.onUploadFinished(info, new VodUploadResult(result.getETag()));
                    next();
                });
            }

            @Override
            public void onFailure(PutObjectRequest req, ClientException client, ServiceException service) {
                String code = service != null ? service.getErrorCode() : "ClientException";
                String msg = service != null ? service.getRawMessage() : (client != null ? client.getMessage() : "");
                main.post(() -> fail(info, code, msg));
            }
        });
    }

    private void fail(UploadFileInfo info, String code, String message) {
        info.setStatus("FAILURE");
        callback.onUploadFailed(info, code, message);
    }

    private static JSONObject decode(String base64Json) throws Exception {
        return new JSONObject(new String(Base64.decode(base64Json, Base64.DEFAULT), StandardCharsets.UTF_8));
    }
}
