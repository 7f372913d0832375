package com.ralvozo.koudai.activitys.home.pay;

/**
 * 财付通(qqtence_pay)网页支付：the pay page of the Tenpay channel, which ends in the QQ wallet like
 * QQWebPayActivity and runs its flow unchanged.
 */
public class QQTWebPayActivity extends QQWebPayActivity {
}
