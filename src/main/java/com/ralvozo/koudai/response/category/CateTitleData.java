/*
 * Read-only pair of an int category id and its title string, for one category.
 */
package com.ralvozo.koudai.response.category;

/**
 * 分类标题：分类 id 与标题
 */
public class CateTitleData {

    private int cate_id;
    private String cate_title;

    public int getCate_id() {
        return cate_id;
    }

    public String getCate_title() {
        return cate_title;
    }
}
