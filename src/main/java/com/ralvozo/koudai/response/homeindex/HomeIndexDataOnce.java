package com.ralvozo.koudai.response.homeindex;

/**
 * 首页 at_once 列表的元素。界面不读它的任何字段。
 */
public class HomeIndexDataOnce {
}
