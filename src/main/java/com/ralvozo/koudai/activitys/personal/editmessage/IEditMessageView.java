package com.ralvozo.koudai.activitys.personal.editmessage;

/**
 * 编辑资料界面
 */
public interface IEditMessageView {

    /**
     * 显示用户头像
     *
     * @param url 头像url
     */
    void showUserHead(String url);

}
