/*
 * Lifecycle hooks for a request: start, success with a result, error, and completion.
 */
package com.ralvozo.koudai.api.callback;

public interface IRequestModelCallBack {

    //开始执行
    void onStart();

    //请求成功
    void onSuccess(Object obj);

    //请求出错
    void onError(String msg);

    //请求完成
    void onComplete();
}
