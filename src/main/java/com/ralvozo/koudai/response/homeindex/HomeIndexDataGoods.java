/*
 * Describes one home-page goods item with ids, number, name, picture, progress rate and sale
 * counts, all read and written through plain accessors.
 */
package com.ralvozo.koudai.response.homeindex;

public class HomeIndexDataGoods {
    /**
     * period_id is read and written through getPid and setPid, so code that goes through the
     * accessors sees this value under the name pid rather than period_id.
     */
    private int period_id;
    private int goods_id;
    private String goods_no;
    private String goods_name;
    private String pic_url;
    private String process_rate;
    /**
     * sell_number, total_number and surplus are set independently, and nothing here derives
     * surplus from the other two. For example, a total of 100 and 30 sold do not yield a surplus
     * of 70 unless the caller stores it.
     */
    private int sell_number;
    private int total_number;
    private int surplus;

    public int getSell_number() {
        return sell_number;
    }

    public void setSell_number(int sell_number) {
        this.sell_number = sell_number;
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

    public int getPid() {
        return period_id;
    }

    public void setPid(int period_id) {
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

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getProcess_rate() {
        return process_rate;
    }

    public void setProcess_rate(String process_rate) {
        this.process_rate = process_rate;
    }

}
