/*
 * Home entry that holds a list of menu icon records; the setter stores the same list reference
 * that the getter later returns.
 */
package com.ralvozo.koudai.models.home;

import com.ralvozo.koudai.response.homeindex.HomeIndexMenuIcon;

import java.util.List;

/**
 * 首页头部菜单
 */

public class HomeItemMenuIcon extends HomeItem {

    List<HomeIndexMenuIcon> data;

    public List<HomeIndexMenuIcon> getData() {
        return data;
    }

    public void setData(List<HomeIndexMenuIcon> data) {
        this.data = data;
    }
}
