/*
 * BaseResponse subclass exposing one HomeIndexData payload through a getter, with no setter.
 */
package com.ralvozo.koudai.response.homeindex;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（HomeIndexData）
 */
public class HomeIndex extends BaseResponse {

    private HomeIndexData data;

    public HomeIndexData getData() {
        return data;
    }
}
