// Stand-in for the SwiftPass (威富通) pay plugin's RequestMsg (a billing service that is not rebuilt here):
// the pay request the app fills in.
package com.switfpass.pay.bean;

public class RequestMsg {

    String tokenId;
    String tradeType;
    String appId;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
