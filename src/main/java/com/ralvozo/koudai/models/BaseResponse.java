package com.ralvozo.koudai.models;

/**
 * @类名 BaseResponse
 * @描述 接口返回的外壳：code 与 message。带 data 的返回类继承它再加上自己的 data。
 */
public class BaseResponse {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
