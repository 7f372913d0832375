/*
 * Declares the display callbacks a personal-centre screen implements for balances, red-packet
 * count, a prize dialog and five order-state badge counts.
 */
package com.ralvozo.koudai.activitys.personal.base;

public interface IPersonalView {

    void setRechargeMoney(String money);
    void setDataMoney(String money);
    void setRedPacketCount(int number);
    void showLuckyDialog(String content, String imageUrl);
    void setOrderCounts(int ingCount, int lotteryCount, int unExchangeCount, int readyCount, int deliveryCount);
}
