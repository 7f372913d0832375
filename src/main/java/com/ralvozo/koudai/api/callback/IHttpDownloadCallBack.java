/*
 * Adds byte progress reporting to the completion callback for downloads.
 */
package com.ralvozo.koudai.api.callback;

public interface IHttpDownloadCallBack extends IHttpCallBack {
    //文件下载进度回调
    void onProgress(long progress, long total);

    //网络请求完成，code表示网络请求结果的状态码，resultString表示网络请求的原返回结果字符串
    @Override
    void onResult(int code, String resultString);
}
