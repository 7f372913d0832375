/*
 * Receives a finished request's status code and raw response string.
 */
package com.ralvozo.koudai.api.callback;

public interface IHttpCallBack {
    //网络请求完成，code表示网络请求结果的状态码，resultString表示网络请求的原返回结果字符串
    void onResult(int code, String resultString);
}
