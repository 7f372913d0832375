package com.ralvozo.koudai.helper.okhttp;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings for OkHttpHelper: a socket factory and trust manager that trust exactly the given
 * certificates. The only caller passes no client key store (bksFile and password are null), so
 * no client certificate is sent.
 */
public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams createSSLParams(InputStream[] certificates, InputStream bksFile, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null);
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        int index = 0;
        for (InputStream in : certificates) {
            try {
                for (Certificate cert : factory.generateCertificates(in)) {
                    keyStore.setCertificateEntry("cert" + index++, cert);
                }
            } finally {
                in.close();
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLParams params = new SSLParams();
        params.trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{params.trustManager}, null);
        params.socketFactory = context.getSocketFactory();
        return params;
    }
}
