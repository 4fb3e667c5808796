package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;

/** Stand-in for the MSA OAID SDK's MdidSdkHelper: the device has no OAID service, so InitSdk answers
 * "device not supported" (the caller then reports an empty supplier). */
public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20230919;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    private static long globalTimeout;

    /** True only when the given text is a well-formed X.509 certificate. */
    public static boolean InitCert(Context context, String cert) {
        if (cert == null || cert.trim().isEmpty()) return false;
        try {
            CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(cert.getBytes(StandardCharsets.UTF_8)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setGlobalTimeout(long timeoutMs) {
        globalTimeout = timeoutMs;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean useOaid, boolean useVaid, boolean useAaid,
                              IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
