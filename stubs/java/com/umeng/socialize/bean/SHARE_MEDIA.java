// Stand-in for Umeng Share's SHARE_MEDIA (com.umeng.socialize, a social service that is not rebuilt here).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
