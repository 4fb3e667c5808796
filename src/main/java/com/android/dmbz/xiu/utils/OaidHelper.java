/*
 * Wraps the MdidSdkHelper identifier SDK as a singleton that loads its native library, initialises
 * its certificate and hands the OAID to a caller's callback. init loads the library and sets the
 * architecture flag; it should run before getDeviceIds, because onSupport reads the OAID only
 * while that flag is true. getDeviceIds stores the callback, starts the SDK with this object as
 * listener, and for failure codes answers at once through onSupport with an empty supplier.
 * Results that arrive later from the SDK also come through onSupport and reach whichever callback
 * is stored then.
 */
package com.android.dmbz.xiu.utils;

import android.content.Context;

import callback.ResultCallback2;

import common.StringCodec;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.lang.reflect.Method;

import app.util.LogUtils;

public class OaidHelper implements IIdentifierListener {

    public static final String TAG = "OaidHelper";
    public static final String LIB_NAME = "msaoaidsec";
    /**
     * Compared with the SDK's own version code in init, where a mismatch is only logged.
     */
    public static final int HELPER_VERSION_CODE = 20230919;
    /**
     * Becomes true once InitCert succeeds; while false, each getDeviceIds call retries it.
     */
    private boolean mIsCertInit = false;
    /**
     * Stays false until loadLibrary finds a non-x86 ABI; while false, onSupport passes null
     * instead of the OAID.
     */
    private boolean mIsArchSupport = false;
    // callback
    private ResultCallback2<String> mCallBack;
    // init key
    private String mInitKey = "MSA_INIT_CERT_PLACEHOLDER";

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static OaidHelper instance = new OaidHelper();

        static OaidHelper getInstance2() {
            return instance;
        }
    }

    public static OaidHelper getInstance() {
        return InstanceHolder.getInstance2();
    }

    // private construct
    private OaidHelper() {}

    /**
     * 获取 oaid
     *
     * @param context  ct
     * @param callback cb
     */
    public void getDeviceIds(Context context, ResultCallback2<String> callback) {
        // Requests all three identifier kinds.
        getDeviceIds(context, true, true, true, callback);
    }

    /**
     * init
     */
    public void init() {
        // 加载 so
        loadLibrary(LIB_NAME);

        // Checked only when the library was loaded; on a mismatch init still completes.
        if (mIsArchSupport && MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            LogUtils.logLocated(TAG, "SDK version not match.");
        }
    }

    /**
     * 获取设备标识符
     *
     * @param useOaid    是否启用OAID
     * @param useVaid    是否启用VAID
     * @param useAaid    是否启用AAID
     * @param callback   获取结果的回调
     */
    public void getDeviceIds(Context context, boolean useOaid, boolean useVaid, boolean useAaid, ResultCallback2<String> callback) {
        // callback
        mCallBack = callback;

        // 初始化证书
        if (!mIsCertInit) {
            try {
                // Any Throwable leaves mIsCertInit false, so the next call tries again.
                mIsCertInit = MdidSdkHelper.InitCert(context, StringCodec.decode(mInitKey));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (!mIsCertInit) {
                LogUtils.logLocated(TAG, "getDeviceIds -> cert init failed");
            }
        }

        // 设置超时
        try {
            // A failure to set the 5000 ms timeout is only printed, and retrieval still goes on.
            MdidSdkHelper.setGlobalTimeout(5000L);
        }catch (Throwable e) {
            e.printStackTrace();
        }

        // do init
        int errorCode = 0;
        // An exception is treated as an sdk call error, so the caller is still called back.
        // Async results reach onSupport later and go to whichever callback is
        // stored then, since each call overwrites it.
        try {
            errorCode = MdidSdkHelper.InitSdk(context, false, useOaid, useVaid, useAaid, this);
        } catch (Throwable e) {
            e.printStackTrace();
            errorCode = 1008615;
        }

        // 不同的错误代码会返回空的 IdSupplier 对象
        IdSupplierImpl supplier = new IdSupplierImpl();

        // For each failure code the caller is answered at once with an empty IdSupplierImpl, so a
        // callback fires even without an SDK result; code 1008614 instead leaves the answer to the
        // listener passed to InitSdk.
        if (errorCode == 1008616) {
            LogUtils.logLocated(TAG, "cert not init or check not pass");
            onSupport(supplier);
        } else if (errorCode == 1008612) {
            LogUtils.logLocated(TAG, "device not supported");
            onSupport(supplier);
        } else if (errorCode == 1008613) {
            LogUtils.logLocated(TAG, "failed to load config file");
            onSupport(supplier);
        } else if (errorCode == 1008611) {
            LogUtils.logLocated(TAG, "manufacturer not supported");
            onSupport(supplier);
        } else if (errorCode == 1008614) {
            LogUtils.logLocated(TAG, "result delay (async)");
            // 通过 onSupport 返回结果
        } else if (errorCode == 1008615) {
            LogUtils.logLocated(TAG, "sdk call error");
            onSupport(supplier);
        } else {
            // For 1008610 and unknown codes this method only logs and makes no onSupport call
            // itself.
            if (errorCode == 1008610) {
                LogUtils.logLocated(TAG, "result ok (sync)");
            } else {
                LogUtils.logLocated(TAG, "getDeviceIds -> unknown code: " + errorCode);
            }
        }
    }

    /**
     * 是否被支持？
     *
     * @return boolean
     */
    public boolean isArchSupport() {
        return mIsArchSupport;
    }

    /**
     * 加载so
     *
     * @param name 库名称
     * @return 返回信息
     */
    public String loadLibrary(String name) {
        String ret;

        try {
            // Reads ro.product.cpu.abi through android.os.SystemProperties by reflection; for
            // example "x86_64" contains "x86" and skips the load, while "arm64-v8a" sets the flag
            // and loads the library.
            Class<?> systemPropertieClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertieClass.getMethod("get", String.class, String.class);
            String arch = (String) getMethod.invoke(systemPropertieClass, "ro.product.cpu.abi", "");
            if (arch.contains("x86")) {
                mIsArchSupport = false;
            } else {
                mIsArchSupport = true;
                System.loadLibrary(name);
            }
        } catch (Throwable e) {
            // Any Throwable is only printed, and the flag keeps the value it held at that point.
            e.printStackTrace();
        }

        // Derived from the flag alone, so a first call whose reflection throws also returns the
        // x86 text.
        if (!mIsArchSupport) {
            ret = "Arch: x86\n";
        } else {
            ret = "Arch: Not x86";
        }

        return ret;
    }

    // 获取回调
    @Override
    public void onSupport(IdSupplier _supplier) {
        // Both guards only log; the caller gets no callback in these cases.
        if (_supplier == null) {
            LogUtils.logLocated(TAG, "onSupport -> supplier is null");
            return;
        }

        if (mCallBack == null) {
            LogUtils.logLocated(TAG, "onSupport -> callbackListener is null");
            return;
        }

        // 获取oaid
        String oaid = null;
        // On x86 the callback still fires, with null.
        if (mIsArchSupport) {
            oaid = _supplier.getOAID();
        }

        LogUtils.logLocated(TAG, "onSupport -> oaid: " + oaid);
        // Called once per onSupport call that passes both guards, on the thread that made that
        // call.
        mCallBack.onResult(oaid);
    }

}
