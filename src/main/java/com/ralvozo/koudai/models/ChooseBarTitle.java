/*
 * Holds one title of a custom navigation bar: its text, whether it is selected, and a nav_id
 * marking its second-level menu. No checks are made; isSelected starts false and nav_id starts 0.
 */
package com.ralvozo.koudai.models;

/**
 * @类名 ChooseBarTitle
 * @描述 自定义导航栏的自定义title
 */
public class ChooseBarTitle {

    /**
     * 当前文本框是否选中
     */
    private boolean isSelected;
    /**
     * 上面文本框显示的文字
     */
    private String titleTxt;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTitleTxt() {
        return titleTxt;
    }

    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
    }

    public int getNav_id() {
        return nav_id;
    }

    public void setNav_id(int nav_id) {
        this.nav_id = nav_id;
    }

    /**
     * 二级菜单 标识
     */
    private int nav_id;

}
