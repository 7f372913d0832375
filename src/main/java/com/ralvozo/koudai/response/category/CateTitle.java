/*
 * BaseResponse subclass exposing a List of CateTitleData; the list is null, not empty, when never
 * assigned.
 */
package com.ralvozo.koudai.response.category;

import com.ralvozo.koudai.models.BaseResponse;

import java.util.List;

/**
 * 接口返回：code、message 与 data（List<CateTitleData>）
 */
public class CateTitle extends BaseResponse {

    private List<CateTitleData> data;

    public List<CateTitleData> getData() {
        return data;
    }
}
