/*
 * Top block of the user ranking list; it holds the first three ranked entries in fixed slots
 * instead of a list.
 */
package com.ralvozo.koudai.models.rankuser;

import com.ralvozo.koudai.response.rankuser.RankUserSubDataRep;

public class RankUserTop extends RankUserItem {

    /**
     * Each slot stays null until its setter runs, so code that reads it should expect null in any
     * slot that was not filled.
     */
    private RankUserSubDataRep top1;
    private RankUserSubDataRep top2;
    private RankUserSubDataRep top3;

    public RankUserSubDataRep getTop1() {
        return top1;
    }

    public void setTop1(RankUserSubDataRep top1) {
        this.top1 = top1;
    }

    public RankUserSubDataRep getTop2() {
        return top2;
    }

    public void setTop2(RankUserSubDataRep top2) {
        this.top2 = top2;
    }

    public RankUserSubDataRep getTop3() {
        return top3;
    }

    public void setTop3(RankUserSubDataRep top3) {
        this.top3 = top3;
    }
}
