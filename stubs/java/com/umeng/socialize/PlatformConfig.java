// Stand-in for Umeng Share's PlatformConfig (com.umeng.socialize, a social service that is not rebuilt here).
// No platform is reached here, so the keys are not needed.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
