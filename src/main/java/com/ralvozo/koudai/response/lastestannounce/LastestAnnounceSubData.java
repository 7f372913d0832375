/*
 * Read-only record of one announced result with equality based on its values. equals and hashCode
 * both use buy_num plus the six string fields gathered by fields(). Two instances with the same
 * content therefore compare equal and hash alike.
 */
package com.ralvozo.koudai.response.lastestannounce;

import java.util.Arrays;

/**
 * 最新揭晓的一条记录。分页加载时同一条记录可能出现在两页里，列表按值合并去重，
 * 所以 equals 与 hashCode 比较全部字段。
 */
public class LastestAnnounceSubData {

    private String headimgurl;
    private String kaijang_time;
    private String goods_no;
    private String goods_name;
    private String kaijang_num;
    private int buy_num;
    private String nickname;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getKaijang_time() {
        return kaijang_time;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getKaijang_num() {
        return kaijang_num;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LastestAnnounceSubData)) {
            return false;
        }
        LastestAnnounceSubData that = (LastestAnnounceSubData) o;
        // Arrays.equals compares the arrays element by element and treats two null entries as
        // equal, so null fields never throw here.
        return buy_num == that.buy_num && Arrays.equals(fields(), that.fields());
    }

    @Override
    public int hashCode() {
        // Mixes the array hash with buy_num: an array hash of 10 and buy_num 3 gives 31*10+3 =
        // 313. It stays consistent with equals because both read the same fields.
        return 31 * Arrays.hashCode(fields()) + buy_num;
    }

    private Object[] fields() {
        return new Object[]{headimgurl, kaijang_time, goods_no, goods_name, kaijang_num, nickname};
    }
}
