/*
 * Adds upload progress reporting to the completion callback for image uploads.
 */
package com.ralvozo.koudai.api.callback;

public interface IHttpUploadImgCallBack extends IHttpCallBack {
    //进度回调
    void onUploadProgress(int current, long progress, long total, boolean done);
}
