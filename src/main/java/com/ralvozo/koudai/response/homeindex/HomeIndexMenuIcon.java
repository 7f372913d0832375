package com.ralvozo.koudai.response.homeindex;

/**
 * 首页运营菜单：type 决定点击后打开的页面（1 充值、2 最新揭晓、3 晒单、4 网页、5 QQ 二维码、6 H5 支付、7 游戏、8 兑换）
 */
public class HomeIndexMenuIcon {

    private String title;
    private String pic;
    private int type;
    private String link;
    private String jq_params;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getJq_params() {
        return jq_params;
    }
}
