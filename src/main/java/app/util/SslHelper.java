/*
 * Builds TLS socket factories and a hostname verifier for HTTPS clients from the base64 entries in
 * CERTIFICATES. createTrustAllSocketFactory checks server chains against the platform trust store
 * first and all bundled certificates second. createSocketFactory trusts just the one bundled
 * certificate at the given index. Both rely on loadCertificate, which parses an entry as X.509,
 * and trustManagerFor, which wraps a key store in an X509TrustManager. hostnameVerifier decides by
 * hostname substring alone.
 */
package app.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okio.Buffer;
import okio.ByteString;

public class SslHelper {

    public static final String TAG = "g0";

    /**
     * 主机名验证
     */
    public static HostnameVerifier hostnameVerifier() {
        // The session and its certificate are not consulted; a non-blank hostname containing
        // either fixed name is accepted, for example api.service-a.example.
        return (s, sslSession) -> isTrustedHost(s, sslSession);
    }

    /**
     * https 工厂
     */
    public static SSLSocketFactory createTrustAllSocketFactory() {
        // Stays null if any setup step throws; the exception is only logged, so callers can
        // receive null.
        SSLSocketFactory sslSocketFactory = null;
        try {
            // Passing null makes the factory use the platform's default trust store.
            final X509TrustManager defaultTrustManager = trustManagerFor(null);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before entries can be added; load(null, null) creates it
            // empty.
            keyStore.load(null, null);
            for (int i = 0; i < CERTIFICATES.length; i++) {
                // Each certificate's alias is its array index, giving aliases 0 and 1 for the
                // current array.
                keyStore.setCertificateEntry(String.valueOf(i), loadCertificate(certificateFactory, i));
            }
            final X509TrustManager bundledTrustManager = trustManagerFor(keyStore);
            TrustManager[] trustManagers = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(
                                X509Certificate[] x509Certificates,
                                String s) throws CertificateException {
                            // Client chains are checked against the platform store alone.
                            defaultTrustManager.checkClientTrusted(x509Certificates, s);
                        }

                        @Override
                        public void checkServerTrusted(
                                X509Certificate[] x509Certificates,
                                String s) throws CertificateException {
                            // Platform trust decides first. The bundle is consulted only when the
                            // platform rejects the chain, and the bundle's CertificateException
                            // then fails the handshake.
                            try {
                                defaultTrustManager.checkServerTrusted(x509Certificates, s);
                            } catch (CertificateException e) {
                                bundledTrustManager.checkServerTrusted(x509Certificates, s);
                            }
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            // Reports both issuer sets, platform first, in one array of length a +
                            // b; for example, 150 system CAs plus 2 bundled gives 152.
                            X509Certificate[] a = defaultTrustManager.getAcceptedIssuers();
                            X509Certificate[] b = bundledTrustManager.getAcceptedIssuers();
                            X509Certificate[] all = new X509Certificate[a.length + b.length];
                            System.arraycopy(a, 0, all, 0, a.length);
                            System.arraycopy(b, 0, all, a.length, b.length);
                            return all;
                        }
                    }
            };

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            LogUtils.logException("neil", TAG + " -> getSSLSocketFactory", e);
        }
        return sslSocketFactory;
    }

    /**
     * https 工厂， 下标对应证书库
     */
    public static SSLSocketFactory createSocketFactory(int sketFactoryKey) {
        // The index must be 0 or 1 for the current array; other values throw
        // ArrayIndexOutOfBoundsException in loadCertificate, which is caught and logged.
        SSLContext sslContext = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null); // 初始化空的KeyStore
            Certificate ca = loadCertificate(certificateFactory, sketFactoryKey);
            // The key store holds only this certificate, so only chains anchored at it are
            // trusted.
            keyStore.setCertificateEntry(String.valueOf(sketFactoryKey), ca);

            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
        } catch (Exception e) {
            LogUtils.logException("neil", TAG + " -> getSSLSocketFactory", e);
        }
        return sslContext.getSocketFactory();
    }

    private static Certificate loadCertificate(CertificateFactory certificateFactory, int index) throws Exception {
        // The base64 text is decoded into an okio Buffer, whose stream feeds the
        // CertificateFactory.
        Buffer buffer = new Buffer();
        buffer.write(ByteString.decodeBase64(CERTIFICATES[index]));
        InputStream certificate = buffer.inputStream();
        Certificate ca = certificateFactory.generateCertificate(certificate);
        if (certificate != null) {
            certificate.close();
        }
        return ca;
    }

    private static X509TrustManager trustManagerFor(KeyStore keyStore) throws Exception {
        // Returns the first X509TrustManager the factory offers and throws IllegalStateException
        // if there is none; callers catch it along with their other setup errors.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /***
     *  证书库
     */
    public static final String[] CERTIFICATES = {
            "MIICXzCCAcgCCQC2XDvJ1Bz2QTANBgkqhkiG9w0BAQUFADB0MQswCQYDVQQGEwJVUzENMAsGA1UECAwETWFyczETMBEGA1UEBwwKaVRyYW5zd2FycDETMBEGA1UECgwKaVRyYW5zd2FycDETMBEGA1UECwwKaVRyYW5zd2FycDEXMBUGA1UEAwwOZ2dzLmNpdHk4NC5jb20wHhcNMTkwMzExMDMxMDE3WhcNMjkwMzA4MDMxMDE3WjB0MQswCQYDVQQGEwJVUzENMAsGA1UECAwETWFyczETMBEGA1UEBwwKaVRyYW5zd2FycDETMBEGA1UECgwKaVRyYW5zd2FycDETMBEGA1UECwwKaVRyYW5zd2FycDEXMBUGA1UEAwwOZ2dzLmNpdHk4NC5jb20wgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMg+f2rNfnp650hTIH2Ph8EB7omZlRWrrUO2KQrgkP4OzIrp/JbcmfraLzan3gqcvysRVZJBJMeOWKfXj2opOsjE/KuAwuXoQlTgVOYXG6zqa0DRJVN0fqaFoCrA8R+z24Qk3v3DKm90HKzy5ks2KQBJ+MNHpZFETdvBR6wtWCtfAgMBAAEwDQYJKoZIhvcNAQEFBQADgYEANJMl+HTe/j/X/wESxu6r93j/wm+6f2KRZjTgqDnoW2x8USa9OcsVmrLuO87rayuTFKCLYAcYC+5rOJ4encUkXBarxJY/suAod9acPWJM6CpCf0WxKz0+fkMvy3KEG7Bs1cwPu0gNH3oKwULTWElwUTiLPaGJsQIpuDOtcUJt8IM=",

            "MIICYTCCAcoCCQCh9LPVKQWovTANBgkqhkiG9w0BAQUFADB1MQswCQYDVQQGEwJVUzENMAsGA1UECAwETWFyczETMBEGA1UEBwwKaVRyYW5zd2FycDETMBEGA1UECgwKaVRyYW5zd2FycDETMBEGA1UECwwKaVRyYW5zd2FycDEYMBYGA1UEAwwPbG9ncy5jaXR5ODQuY29tMB4XDTE5MDQyNzAzMDYwMVoXDTI5MDQyNDAzMDYwMVowdTELMAkGA1UEBhMCVVMxDTALBgNVBAgMBE1hcnMxEzARBgNVBAcMCmlUcmFuc3dhcnAxEzARBgNVBAoMCmlUcmFuc3dhcnAxEzARBgNVBAsMCmlUcmFuc3dhcnAxGDAWBgNVBAMMD2xvZ3MuY2l0eTg0LmNvbTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAtGcDXBCEZPuYbEqFA3oLBC4bYMk0k7JJcgzoMsdjg8iMoK8UPIAsgBNo7pXhE3WzBZs9V6DJ/Q2ECJSwcwu7cLVGTwo/MVLdJ2MzYRND0dEvC53derGNexnlm4DRwpa47nrgbdwCsB2l7KCoSuFQQPMapJegA9L4SWQ1M683O1MCAwEAATANBgkqhkiG9w0BAQUFAAOBgQAcywyXxvyWoVRyOx0CIUABFekhUeCnCsVkQJulJdZTMWObwpzztvPvy0shoBZtvQl7tgaPRo3xJOngprwx1f0RvObZu/zNBZs5dgV/XZ4z4+434La6ROZimCSXxd4Ohroyl1KTNt7qAlKSvrWZ7UAdtnYxSL0M4uPPE5+LYCGoDg=="};

    /**
     * 是否为可信主机
     * @param hostname
     * @param session
     */
    private static boolean isTrustedHost(String hostname, SSLSession session) {
        // isNonBlank resolves to app.util.StringUtils in this package, so null or whitespace-only
        // names are rejected before the substring test.
        return StringUtils.isNonBlank(hostname) &&
                (hostname.contains("service-a.example") || hostname.contains("service-b.example"));
    }
}
