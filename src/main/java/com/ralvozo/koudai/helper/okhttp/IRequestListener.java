package com.ralvozo.koudai.helper.okhttp;

/**
 * Result of an OkHttpHelper request: code 0 with the response body, or 1 with null on failure.
 */
public interface IRequestListener {
    void onRequestResult(int code, String resultString);
}
