package com.kf5.sdk.system.mvp.usecase;

import android.app.Activity;
import android.os.AsyncTask;

import com.kf5.sdk.system.init.KF5SDK;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the KF5 SDK's use cases: one server action, run off the UI thread. It posts form
 * params (plus the logged-in "user_token") to https://api.lottery.example/?s=/Kf5/&lt;action&gt;,
 * trusting the certificate the app ships as assets/httpsPro.cer, and reads {code,message,data}.
 */
public class UseCase {
    private static final String URL = "https://api.lottery.example/?s=/Kf5/";
    private static SSLSocketFactory socketFactory;
    private final String action;

    public UseCase(String action) {
        this.action = action;
    }

    /** The callback runs on a worker thread; code 0 is success, -1 a failed connection. */
    public void execute(Map<String, String> params, final Callback callback) {
        final Map<String, String> form = new HashMap<>(params);
        if (KF5SDK.getUserToken() != null) form.put("user_token", KF5SDK.getUserToken());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    answer = new JSONObject(post(form));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(-1, "网络连接失败，请稍后再试", null);
                    return;
                }
                callback.onResult(answer.optInt("code", -1), answer.optString("message"), answer.optJSONObject("data"));
            }
        });
    }

    /** As execute, with the callback run on the activity's UI thread. */
    public void execute(final Activity activity, Map<String, String> params, final Callback callback) {
        execute(params, new Callback() {
            @Override
            public void onResult(final int code, final String message, final JSONObject data) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(code, message, data);
                    }
                });
            }
        });
    }

    private String post(Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpsURLConnection connection = (HttpsURLConnection) new URL(URL + action).openConnection();
        try {
            connection.setSSLSocketFactory(socketFactory());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static synchronized SSLSocketFactory socketFactory() throws Exception {
        if (socketFactory == null) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            InputStream in = KF5SDK.getContext().getAssets().open("httpsPro.cer");
            try {
                keyStore.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(in));
            } finally {
                in.close();
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, trust.getTrustManagers(), null);
            socketFactory = ssl.getSocketFactory();
        }
        return socketFactory;
    }

    /** The "items" array of a list answer, empty when there is none. */
    public static JSONArray items(JSONObject data) {
        JSONArray items = data == null ? null : data.optJSONArray("items");
        return items == null ? new JSONArray() : items;
    }

    public interface Callback {
        void onResult(int code, String message, JSONObject data);
    }
}
