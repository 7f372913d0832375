// Stand-in for Umeng Share's Config (com.umeng.socialize, a social service that is not rebuilt here).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
    public static boolean dialogSwitch;
}
