// Stand-in for the SwiftPass (威富通) pay plugin's MainApplication (a billing service that is not rebuilt here):
// only the trade type constant the app uses.
package com.switfpass.pay;

public class MainApplication {
    public static final String WX_APP_TYPE = "wx_app";
}
