/*
 * Gathers the home-page data in one bean: a count, lists of slider, immediate, goods, menu-icon
 * and banner entries, and two visibility flags. slider_list and banner_list share the
 * HomeIndexDataBanner type, so one entry class serves both lists. Every accessor just returns or
 * stores its field.
 */
package com.ralvozo.koudai.response.homeindex;

import java.util.List;

public class HomeIndexData{
    /**
     * max_count is an independent int and is not checked against data_list's size.
     */
    private int max_count;
    private List<HomeIndexDataBanner> slider_list;
    private List<HomeIndexDataOnce> at_once;
    private List<HomeIndexDataGoods> data_list;
    private List<HomeIndexMenuIcon> menu_icon;
    private List<HomeIndexDataBanner> banner_list;
    /**
     * Both flags start false, so the forluck and at_once sections count as hidden until their
     * setters are called with true. at_once_show is not derived from whether at_once has entries.
     */
    private boolean forluck_show = false;
    private boolean at_once_show = false;

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public List<HomeIndexDataBanner> getSlider_list() {
        return slider_list;
    }

    public void setSlider_list(List<HomeIndexDataBanner> slider_list) {
        this.slider_list = slider_list;
    }

    public List<HomeIndexDataOnce> getAt_once() {
        return at_once;
    }

    public void setAt_once(List<HomeIndexDataOnce> at_once) {
        this.at_once = at_once;
    }

    public List<HomeIndexDataGoods> getData_list() {
        return data_list;
    }

    public void setData_list(List<HomeIndexDataGoods> data_list) {
        this.data_list = data_list;
    }

    public List<HomeIndexMenuIcon> getMenu_icon() {
        return menu_icon;
    }

    public void setMenu_icon(List<HomeIndexMenuIcon> menu_icon) {
        this.menu_icon = menu_icon;
    }

    public List<HomeIndexDataBanner> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<HomeIndexDataBanner> banner_list) {
        this.banner_list = banner_list;
    }

    public boolean isForluck_show() {
        return forluck_show;
    }

    public void setForluck_show(boolean forluck_show) {
        this.forluck_show = forluck_show;
    }

    public boolean isAt_once_show() {
        return at_once_show;
    }

    public void setAt_once_show(boolean at_once_show) {
        this.at_once_show = at_once_show;
    }
}
