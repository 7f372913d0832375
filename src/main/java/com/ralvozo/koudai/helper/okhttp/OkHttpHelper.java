/*
 * Keeps one shared OkHttpClient and uses it for three asynchronous jobs: posting a URL-encoded
 * form, uploading one file as multipart with extra fields, and saving a downloaded body into a
 * file. The client has 10-second timeouts, trust settings built from the httpsPro.cer asset, and
 * the platform's default hostname check. Each job enqueues its call and returns at once. The
 * result reaches the listener on an OkHttp worker thread, as code 0 with a body string or file
 * path, or as code 1 with null. Upload and download also report byte progress in steps of up to
 * 2048 bytes.
 */
package com.ralvozo.koudai.helper.okhttp;

import android.os.Build;
import android.util.Log;

import com.ralvozo.koudai.MainApplication;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class OkHttpHelper {

    /**
     * Lazy double-checked singleton; volatile so that a thread seeing a non-null reference also
     * sees the constructor's write to client.
     */
    private static volatile OkHttpHelper instance;
    /**
     * Built once in the constructor and shared by all three request methods; it stays null if the
     * setup below throws.
     */
    private OkHttpClient client;
    public final String tag = OkHttpHelper.class.getSimpleName();

    private OkHttpHelper() {
        //初始化 OKHTTPCLIENT时 不允许抛异常  配置有问题时 client 为 null 后续操作如果 抛 {@link NullPointerException} 异常就是初始化的时候 配置异常了
        try {
            //配置 https 请求  自动给定信任证书
            HttpsUtils.SSLParams sslParams = HttpsUtils.createSSLParams(new InputStream[]{MainApplication.context.getResources().getAssets().open("httpsPro.cer")}, null, null);


            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    //校验主机名
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            // Delegates to the platform's default HttpsURLConnection verifier, so
                            // the custom trust settings do not replace the usual hostname match.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                        }
                    })
                    .sslSocketFactory(sslParams.socketFactory, sslParams.trustManager)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
            // The failure is reported to Bugly as a caught exception and the constructor still
            // returns normally.
            CrashReport.postCatchedException(e);
        }
    }

    public static OkHttpHelper getInstance() {

        if (instance == null) {
            synchronized (OkHttpHelper.class) {
                // The second null check, inside the lock, stops two threads that both passed the
                // first check from each building a client.
                if (instance == null) instance = new OkHttpHelper();
            }
        }
        return instance;
    }

    /**
     * form 表单形式提交数据
     **/
    public void postForm(final String url, Map<String, String> params, String userData, final IRequestListener listener) {

        // A null or empty URL returns silently, without calling the listener.
        if (url == null || url.isEmpty()) return;

        //构建表单请求体
        final FormBody.Builder builder = new FormBody.Builder();
        // With null or empty params the form body is simply empty.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                builder.add(key, value);
            }
        }
        // The headers below take Content-Length from encodeParams, measured in the default
        // charset. With null or empty params that helper returns an empty buffer, which gives a
        // length of 0.
        FormBody formBody = builder.build();

        //指定用户类型
        String userAgent = "KouDaiYouXuan" + " (" + "Linux; " + "Android " + Build.VERSION.RELEASE + "; " + Build.BRAND + ")";


        //指定请求
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .addHeader("User-data", userData)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("Content-Length", String.valueOf(encodeParams(params, "UTF-8").toString().getBytes().length))
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgent)
                .build();

        // The callbacks run later on an OkHttp worker thread, so the listener is never called on
        // the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                listener.onRequestResult(1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so this path needs no separate
                    // close.
                    listener.onRequestResult(0, response.body().string());
                } else {
                    // The body of a non-2xx response is never read, so the response is closed
                    // here.
                    response.close();
                    listener.onRequestResult(1, null);
                }
            }
        });
    }

    /**
     * 上传文件 可带参数
     * @param url  地址
     * @param key 名称
     * @param file 待上传文件
     * @param params 附加参数
     * @param listener 结果监听
     */
    public void uploadFile(final String url, final String key,  final File file, final Map<String, String> params, final IUploadListener listener) {
        // This return comes before the null-file check, so a bad URL calls neither listener
        // method.
        if (url == null || url.isEmpty()) return;

        MultipartBody.Builder mbuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // A null file is reported as failure (code 1) straight away on the caller's thread, before
        // any request is built.
        if (file == null) {
            listener.onUploadResult(1, null);
            return;
        } else {
            // The body streams the file in chunks instead of loading it whole, which lets writeTo
            // report progress while OkHttp sends it.
            RequestBody fileBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    // Every upload is labelled image/png, whatever the file holds.
                    return MediaType.parse("image/png");
                }

                @Override
                public long contentLength() {
                    // file.length() is read again on each call. It serves as the part length and
                    // as the progress total in writeTo.
                    return file.length();
                }

                @Override
                public void writeTo(BufferedSink sink) {

                    Source source = null;
                    try {
                        // 真正上传byte的代码
                        source = Okio.source(file);
                        Buffer buf = new Buffer();
                        Long remaining = contentLength();
                        // Each read moves up to 2048 bytes from the file into buf, and write
                        // drains them into the network sink; -1 means end of file.
                        for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                            sink.write(buf, readCount);

                            // Arguments are evaluated left to right, so the done flag sees the
                            // already-reduced remaining. For a 5000-byte file read in full chunks
                            // the calls are (5000, 2952, false), (5000, 904, false) and (5000, 0,
                            // true).
                            listener.onUploadProgress(contentLength(), remaining -= readCount, remaining == 0);
                        }
                    } catch (Exception e) {
                        // Streaming exceptions are printed and swallowed, and writeTo then returns
                        // normally.
                        e.printStackTrace();
                    } finally {
                        if (source != null) {
                            try {
                                source.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };

            // The file part goes first, under the caller's key with the file's own name. The
            // params follow as plain text fields.
            mbuilder.addFormDataPart(key, file.getName(), fileBody);
            if (params != null) {
                for (String k : params.keySet()) {
                    mbuilder.addFormDataPart(k, params.get(k));
                }
            }
            MultipartBody body = mbuilder.build();

            Request request = new Request.Builder().url(url).post(body).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    call.cancel();
                    listener.onUploadResult(1, null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        //请求成功
                        listener.onUploadResult(0, response.body().string());
                    } else {
                        //请求失败
                        response.close();
                        listener.onUploadResult(1, null);
                    }
                }
            });
        }

    }


    /**
     * 下载文件
     * @param url 地址
     * @param file 保存的文件
     * @param listener 结果监听
     */
    public void downloadFile(final String url, final File file, final IDownloadListener listener) {

        // A null or empty URL returns without any listener call.
        if (url == null || url.isEmpty()) return;

        //构建请求对象
        Request request = new Request.Builder().url(url).build();

        //构建 call 同步异步执行请求 此处异步
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();

                listener.onDownloadResult(1, null);
                // On a network failure, whatever exists at the target path is removed.
                file.delete();
            }

            @Override
            public void onResponse(Call call, Response response) {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {

                    // OkHttp gives -1 here when the server sends no length, so the total passed to
                    // progress can be -1 while current still counts up.
                    long total = response.body().contentLength();
                    long current = 0;

                    is = response.body().byteStream();
                    // This creates or truncates the target file, and the body is written out
                    // before the status code is checked.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        //循环
                        current += len;
                        fos.write(buf, 0, len);
                        Log.e(tag, "current------>" + current);
                        // Called once per chunk. For a 5000-byte body read in full 2048-byte
                        // chunks, current is 2048, 4096 and then 5000.
                        listener.onDownloadProgress( total,current);

                    }
                    fos.flush();
                    fos.close();
                    // Only exactly 200 counts as success. Any other code, even another 2xx, gets
                    // code 1 and the freshly written file is deleted.
                    if (response.code() == 200) {
                        listener.onDownloadResult(0, file.getAbsolutePath());
                    } else {
                        listener.onDownloadResult(1, null);
                        file.delete();
                    }

                } catch (IOException e) {
                    // An I/O error in the middle of the copy deletes the partial file and reports
                    // code 1.
                    e.printStackTrace();
                    Log.e(tag, e.toString());
                    file.delete();
                    listener.onDownloadResult(1, null);
                } finally {
                    // Both streams are closed again whatever happened; fos may already be closed
                    // by the try block, which FileOutputStream tolerates.
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        Log.e(tag, e.toString());
                    }
                }
            }
        });
    }


    /**
     * Joins key=value pairs with &, URL-encoding only the values. For {a: "x y"} with UTF-8 it
     * yields a=x+y.
     */
    private static StringBuffer encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuffer encodedParams = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(entry.getKey());
                encodedParams.append("=");
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append("&");
            }
            // Drops the trailing &. On an empty map the index is -1, so the exception is caught
            // and an empty buffer is returned.
            encodedParams.deleteCharAt(encodedParams.length() - 1);
        } catch (Exception uee) {
            uee.printStackTrace();
        }
        return encodedParams;
    }

}
