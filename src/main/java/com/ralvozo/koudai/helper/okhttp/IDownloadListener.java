package com.ralvozo.koudai.helper.okhttp;

/**
 * OkHttpHelper.downloadFile reports progress as (total, bytes so far) and its result (the saved
 * file's path) through onDownloadResult, which hands on to onRequestResult.
 */
public interface IDownloadListener extends IRequestListener {
    void onDownloadProgress(long total, long current);

    default void onDownloadResult(int code, String resultString) {
        onRequestResult(code, resultString);
    }
}
