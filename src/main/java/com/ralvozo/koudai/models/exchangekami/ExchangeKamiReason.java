package com.ralvozo.koudai.models.exchangekami;

/**
 * 卡密页的客服Item，reason 不为空时显示在联系客服前
 */
public class ExchangeKamiReason extends ExchangeKamiItem {

    /**
     * Holds one reason string with a getter but no setter, so it stays null unless assigned from
     * outside the class.
     */
    private String reason;

    public String getReason() {
        return reason;
    }
}
