/*
 * Uploads one local file to object storage through a shared client that initClient builds from
 * temporary token credentials. initClient must run before uploadAsync, because the upload uses the
 * client, bucket and object key it stores. uploadAsync hands the file to the SDK and relays upload
 * progress as a percentage, then success or failure, to the caller's listener, logging the result
 * details.
 */
package app.util;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.dmbz.xiu.app.GlobalApp;

import callback.UploadListener;

import debug.DebugLogger;

public class OssUploader {

    /**
     * Stays null until an initClient call succeeds; every upload goes through it.
     */
    private OSS ossClient;
    /**
     * Bucket and object key from the last successful initClient; each upload targets this same
     * location.
     */
    private String bucket;
    private String objectKey;

    public final static String TAG = "n0";

    /**
     * The holder class creates the instance on first access to getInstance, relying on class
     * initialization for one-time creation.
     */
    private static class SingletonHolder {
        private static OssUploader instance = new OssUploader();

        static OssUploader getInstance() {
            return instance;
        }
    }

    public static OssUploader getInstance() {
        return SingletonHolder.getInstance();
    }


    public void uploadAsync(final String path, final UploadListener listener) {
        String tag = TAG + " -> asyncUpload :";
        LogUtils.logLocated("robin", tag + " path : " + path);
        DebugLogger.log(tag + " path : " + path);

        // The request names the local file by path, and the SDK reads it during the upload.
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, path);

        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtils.logLocated("robin", TAG + " -> currentSize: " + currentSize + " totalSize: " + totalSize);
                // Multiplying before dividing keeps precision in long arithmetic: 512 of 2048
                // bytes gives 51200 / 2048 = 25.
                int progress = (int) (100 * currentSize / totalSize);
                listener.onProgress(progress);
            }
        });
        // The SDK calls back asynchronously; exactly one of onSuccess or onFailure reports the
        // result to the listener.
        ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String tag = TAG + " -> UploadSuccess";
                LogUtils.logLocated("robin", tag);
                DebugLogger.log(tag);

                // The listener is told before the ETag and request id are logged.
                listener.onSuccess();

                LogUtils.logLocated("ETag", result.getETag());
                LogUtils.logLocated("RequestId", result.getRequestId());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String tag = TAG + " -> onFailure";
                LogUtils.logLocated("robin", tag);
                // The listener gets no error detail; client-side errors are only printed and
                // service errors only logged.
                listener.onFailure();
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtils.logLocated("ErrorCode", serviceException.getErrorCode());
                    LogUtils.logLocated("robin", tag + " : ErrorCode : " + serviceException.getErrorCode());
                    LogUtils.logLocated("RequestId", serviceException.getRequestId());
                    LogUtils.logLocated("HostId", serviceException.getHostId());
                    LogUtils.logLocated("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    public void initClient(String endpoint, String keyId, String key, String token, String bucketName, String objectKey) {
        try {
            // Session-token credentials pair the key id and secret with a token, so the key is
            // expected to be temporary.
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(keyId, key, token);
            ClientConfiguration config = new ClientConfiguration();
            // 15-second connect and socket timeouts, at most 5 concurrent requests, and 2 retries
            // on error.
            config.setConnectionTimeout(15 * 1000);
            config.setSocketTimeout(15 * 1000);
            config.setMaxConcurrentRequest(5);
            config.setMaxErrorRetry(2);

            ossClient = new OSSClient(GlobalApp.getAppContext(), endpoint, credentialProvider, config);

            // These are set only after the client is built, so if construction throws, the earlier
            // bucket and key stay in place.
            this.bucket = bucketName;
            this.objectKey = objectKey;
        } catch (Exception e) {
            LogUtils.logException("robin", TAG + " -> init", e);
        }
    }

}
