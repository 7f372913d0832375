/*
 * BaseResponse subclass whose nested UploadImgData holds two read-only strings for one uploaded
 * image, its URL and its stored name. Both stay null unless assigned from outside the class, and
 * so does the payload.
 */
package com.ralvozo.koudai.response.uploadimg;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 上传图片接口返回：code、message 与图片地址、图片名
 */
public class UploadImgRep extends BaseResponse {

    private UploadImgData data;

    public UploadImgData getData() {
        return data;
    }

    public static class UploadImgData {

        private String image_url;
        /**
         * 提交晒单时用的图片名
         */
        private String image_name;

        public String getImage_url() {
            return image_url;
        }

        public String getImage_name() {
            return image_name;
        }
    }
}
