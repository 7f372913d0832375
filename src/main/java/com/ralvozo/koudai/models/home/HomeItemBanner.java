/*
 * Home entry that carries a list of banner records; it never sets its own kind tag, so the tag
 * stays null unless a caller sets it.
 */
package com.ralvozo.koudai.models.home;

import com.ralvozo.koudai.response.homeindex.HomeIndexDataBanner;

import java.util.List;

/**
 * 首页 Banner条目
 */

public class HomeItemBanner extends HomeItem {

    private List<HomeIndexDataBanner> banners;

    public List<HomeIndexDataBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeIndexDataBanner> banners) {
        this.banners = banners;
    }
}
