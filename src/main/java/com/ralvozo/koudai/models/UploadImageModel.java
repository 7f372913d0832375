/*
 * Tracks one image for an order-show upload: its local path, cache file name, server URL once
 * uploaded, position, result message and state. The state is meant to be one of the five STATE_
 * strings. The class is Serializable so it can be passed whole. Fields are public and also have
 * setters, so they can change either way without checks.
 */
package com.ralvozo.koudai.models;

import java.io.Serializable;

/**
 * @类名 UploadImageModel
 * @描述 上传晒单图片的Model
 */
public class UploadImageModel implements Serializable {

    /**
     * Given explicitly, so serialized forms are matched by this value rather than by one computed
     * from the class shape.
     */
    private static final long serialVersionUID = 5463836087436213399L;

    /**
     * The states are plain strings, so imgState accepts any text; nothing here limits it to these
     * five.
     */
    public static final String STATE_NORMAL = "state_normal";
    public static final String STATE_ING = "state_ing";
    public static final String STATE_TAG = "state_tag";
    public static final String STATE_ADD = "state_add";
    public static final String STATE_BUTTON = "state_button";

    public String getImgState() {
        return imgState;
    }

    public void setImgState(String imgState) {
        this.imgState = imgState;
    }

    public String resMsg = "";

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public int uploadIndex;

    public int getUploadIndex() {
        return uploadIndex;
    }

    public void setUploadIndex(int uploadIndex) {
        this.uploadIndex = uploadIndex;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * 缓存文件的名字
     */
    public String imageName = "";

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * 选中的图片的本地地址
     */
    public String localPath = "";

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    /**
     * 上传结束后image在服务器上的路径地址
     */
    public String remoteUrl = "";

    /**
     * 图片当前状态，取值如上所示
     */
    public String imgState = STATE_NORMAL;
}
