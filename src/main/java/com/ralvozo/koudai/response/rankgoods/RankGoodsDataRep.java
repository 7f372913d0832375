/*
 * Read-only record of one ranked goods item: a picture URL, a name and three int counters.
 */
package com.ralvozo.koudai.response.rankgoods;

/**
 * 热销榜的一件商品：number 为参与人次，tc_count 为开奖次数
 */
public class RankGoodsDataRep {

    private String pic;
    private String name;
    private int number;
    private int tc_count;
    /**
     * The third int counter; like the others, it reads 0 if never assigned.
     */
    private int next_period;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getTc_count() {
        return tc_count;
    }

    public int getNext_period() {
        return next_period;
    }
}
