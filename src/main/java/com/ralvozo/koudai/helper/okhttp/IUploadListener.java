package com.ralvozo.koudai.helper.okhttp;

/**
 * OkHttpHelper.uploadFile reports progress as (total, bytes still to send, done) and its result
 * through onUploadResult, which hands on to onRequestResult.
 */
public interface IUploadListener extends IRequestListener {
    void onUploadProgress(long total, long remaining, boolean done);

    default void onUploadResult(int code, String resultString) {
        onRequestResult(code, resultString);
    }
}
