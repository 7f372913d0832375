/*
 * Collects the data for one goods period in a single bean: identity and state, countdown values,
 * stock and spec settings, pictures and links, lucky-draw and participation info, a nested page of
 * GoodsDetailBuyInfoRep entries, sharing text and flow-panel settings. Every accessor only returns
 * or assigns its field, and nothing checks related fields against each other. Several fields start
 * with non-zero or non-empty defaults, so a fresh instance is not all zeros and nulls. Fields
 * without an initializer start as 0, false or null.
 */
package com.ralvozo.koudai.response.goodsdetail;

import java.util.List;

public class GoodsDetailDataRep {
    /**
     * period_id and goods_id are separate ints; setting one never changes the other, and both are
     * 0 until set.
     */
    private int period_id;
    private int goods_id;
    private String goods_name;
    private String goods_tag;
    /**
     * state is a bare int paired with state_txt. Nothing here links the two, so a caller must set
     * both to keep them consistent.
     */
    private int state;
    private String state_txt;
    /**
     * countdown_time and millisecond are longs that default to 0. This class does not derive
     * either one from the other or from the clock.
     */
    private long countdown_time;
    private long millisecond;
    private int total_number;
    /**
     * spec_initial and spec_scale start at 1 rather than 0, so an instance whose setters are never
     * called still reports 1 for each. spec_list is separate and stays null until set.
     */
    private int spec_initial = 1;
    private int spec_scale = 1;
    /**
     * surplus starts at 0 and is independent of total_number; nothing here computes it.
     */
    private int surplus;
    /**
     * process_rate is a String, so no numeric range is enforced here.
     */
    private String process_rate;
    /**
     * List fields hold the reference passed to their setter. Later changes the caller makes to
     * that list show up through the getter, and each list is null until set.
     */
    private List<String> pic_url;
    private String contents_url;
    private String kaijang_num;
    private GoodsDetailLuckyInfoRep lucky_info;
    private int partake_times;
    private List<String> partake_no;
    private List<Integer> spec_list;
    /**
     * max_count and data_list sit beside the single-period fields and form a nested page of
     * GoodsDetailBuyInfoRep entries; max_count is not tied to data_list's size.
     */
    private int max_count;
    private List<GoodsDetailBuyInfoRep> data_list;
    private int next_period;
    /**
     * The four share_ strings start as "" rather than null, so a reader gets an empty string
     * unless a setter stores null.
     */
    private String share_title = "";
    private String share_desc = "";
    private String share_url = "";
    private String share_pic = "";
    private String hosting_url;
    /**
     * is_segments defaults to false. It is read through is_segments() and written through
     * setIs_segments.
     */
    private boolean is_segments;
    /**
     * max_surplus starts at 99999 and min_surplus at 1. Neither is compared with surplus or with
     * each other here, so keeping min_surplus no greater than max_surplus is up to the caller.
     */
    private int max_surplus = 99999;
    private int min_surplus = 1;
    /**
     * lottery_trend and section_num are Integer lists stored as given. section_now is a separate
     * int that is not checked against section_num's size.
     */
    private List<Integer> lottery_trend;
    private List<Integer> section_num;
    private String lottery_href;
    private int section_now;
    /**
     * flow_show starts true, so the flow section counts as shown unless setFlow_show(false) is
     * called. flow_pic_url and flow_act_url start as "", while flow_txt starts as null.
     */
    private boolean flow_show = true;
    private String flow_pic_url = "";
    private List<String> flow_txt;
    private String flow_act_url = "";

    public int getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(int period_id) {
        this.period_id = period_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_tag() {
        return goods_tag;
    }

    public void setGoods_tag(String goods_tag) {
        this.goods_tag = goods_tag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getState_txt() {
        return state_txt;
    }

    public void setState_txt(String state_txt) {
        this.state_txt = state_txt;
    }

    public long getCountdown_time() {
        return countdown_time;
    }

    public void setCountdown_time(long countdown_time) {
        this.countdown_time = countdown_time;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public String getProcess_rate() {
        return process_rate;
    }

    public void setProcess_rate(String process_rate) {
        this.process_rate = process_rate;
    }

    public List<String> getPic_url() {
        return pic_url;
    }

    public void setPic_url(List<String> pic_url) {
        this.pic_url = pic_url;
    }

    public String getContents_url() {
        return contents_url;
    }

    public void setContents_url(String contents_url) {
        this.contents_url = contents_url;
    }

    public String getKaijang_num() {
        return kaijang_num;
    }

    public void setKaijang_num(String kaijang_num) {
        this.kaijang_num = kaijang_num;
    }

    public GoodsDetailLuckyInfoRep getLucky_info() {
        return lucky_info;
    }

    public void setLucky_info(GoodsDetailLuckyInfoRep lucky_info) {
        this.lucky_info = lucky_info;
    }

    public int getPartake_times() {
        return partake_times;
    }

    public void setPartake_times(int partake_times) {
        this.partake_times = partake_times;
    }

    public List<String> getPartake_no() {
        return partake_no;
    }

    public void setPartake_no(List<String> partake_no) {
        this.partake_no = partake_no;
    }

    public int getSpec_initial() {
        return spec_initial;
    }

    public void setSpec_initial(int spec_initial) {
        this.spec_initial = spec_initial;
    }

    public int getSpec_scale() {
        return spec_scale;
    }

    public void setSpec_scale(int spec_scale) {
        this.spec_scale = spec_scale;
    }

    public List<Integer> getSpec_list() {
        return spec_list;
    }

    public void setSpec_list(List<Integer> spec_list) {
        this.spec_list = spec_list;
    }

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public List<GoodsDetailBuyInfoRep> getData_list() {
        return data_list;
    }

    public void setData_list(List<GoodsDetailBuyInfoRep> data_list) {
        this.data_list = data_list;
    }

    public int getNext_period() {
        return next_period;
    }

    public void setNext_period(int next_period) {
        this.next_period = next_period;
    }

    // 获取 分享字段
    public String getShare_desc() {
        return share_desc;
    }

    // 设置 分享字段
    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    // 获取 分享字段
    public String getShare_url() {
        return share_url;
    }

    // 设置 分享字段
    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    // 获取 分享字段
    public String getShare_pic() {
        return share_pic;
    }

    // 设置 分享字段
    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    // 获取 分享字段
    public String getShare_title() {
        return share_title;
    }

    // 设置 分享字段
    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getHosting_url() {
        return hosting_url;
    }

    public void setHosting_url(String hosting_url) {
        this.hosting_url = hosting_url;
    }

    public boolean is_segments() {
        return is_segments;
    }

    public void setIs_segments(boolean is_segments) {
        this.is_segments = is_segments;
    }

    public int getMax_surplus() {
        return max_surplus;
    }

    public void setMax_surplus(int max_surplus) {
        this.max_surplus = max_surplus;
    }

    public int getMin_surplus() {
        return min_surplus;
    }

    public void setMin_surplus(int min_surplus) {
        this.min_surplus = min_surplus;
    }

    public List<Integer> getLottery_trend() {
        return lottery_trend;
    }

    public void setLottery_trend(List<Integer> lottery_trend) {
        this.lottery_trend = lottery_trend;
    }

    public List<Integer> getSection_num() {
        return section_num;
    }

    public void setSection_num(List<Integer> section_num) {
        this.section_num = section_num;
    }

    public int getSection_now() {
        return section_now;
    }

    public void setSection_now(int section_now) {
        this.section_now = section_now;
    }

    public String getLottery_href() {
        return lottery_href;
    }

    public void setLottery_href(String lottery_href) {
        this.lottery_href = lottery_href;
    }

    public boolean isFlow_show() {
        return flow_show;
    }

    public void setFlow_show(boolean flow_show) {
        this.flow_show = flow_show;
    }

    public String getFlow_pic_url() {
        return flow_pic_url;
    }

    public void setFlow_pic_url(String flow_pic_url) {
        this.flow_pic_url = flow_pic_url;
    }

    public List<String> getFlow_txt() {
        return flow_txt;
    }

    public void setFlow_txt(List<String> flow_txt) {
        this.flow_txt = flow_txt;
    }

    public String getFlow_act_url() {
        return flow_act_url;
    }

    public void setFlow_act_url(String flow_act_url) {
        this.flow_act_url = flow_act_url;
    }
}
