/*
 * Sets up Umeng sharing with WeChat and QQ credentials once, when the singleton is first
 * requested. Each of the three share methods builds a ShareAction for one platform, launches it,
 * and reports the outcome to the caller's UMShareListener. When no image is given, the app
 * launcher icon is shared instead.
 */
package com.ralvozo.koudai.helper.umeng;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ralvozo.koudai.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * @Description 友盟 帮助类
 */
public class UmengHelper {

    public final String tag = UmengHelper.class.getSimpleName();

    private static UmengHelper instance = null;

    public static UmengHelper getInstance() {
        if (instance == null) {
            synchronized (UmengHelper.class) {
                if (instance == null) instance = new UmengHelper();
            }
        }
        return instance;
    }


    /**
     * Runs only on the first getInstance call, so the platform keys and Config flags are set
     * before any share is built.
     */
    private UmengHelper() {


        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // Turns on Umeng debug mode for every build that uses this class.
        Config.DEBUG = true;
        Config.dialogSwitch = false;
    }


    /***
     * 微信分享
     */

    public void shareToWeixin(Activity context, String title, String content, Bitmap bitmap, String url, UMShareListener listener) {

        ShareAction shareAction = new ShareAction(context);
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        // The title argument is passed as the share text and content as the share title; the other
        // two share methods do the same.
        shareAction.withText(title);
        shareAction.withTitle(content);
        shareAction.withTargetUrl(url);
        shareAction.setCallback(listener);

        // A null bitmap falls back to the launcher icon resource, so every share carries an image.
        if (bitmap == null)
            shareAction.withMedia(new UMImage(context, R.mipmap.ic_launcher));
        else
            shareAction.withMedia(new UMImage(context, bitmap));

        // share() launches the share, and the outcome arrives later through the listener set
        // above.
        shareAction.share();

    }

    /***
     * 微信朋友圈分享
     */

    public void shareToWeixinCircle(Activity context, String title, String content, Bitmap bitmap, String url, UMShareListener listener) {

        ShareAction shareAction = new ShareAction(context);

        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.withText(title);
        shareAction.withTitle(content);
        shareAction.withTargetUrl(url);
        shareAction.setCallback(listener);

        if (bitmap == null)
            shareAction.withMedia(new UMImage(context, R.mipmap.ic_launcher));
        else
            shareAction.withMedia(new UMImage(context, bitmap));

        shareAction.share();

    }


    /***
     * QQ分享
     */

    public void shareToQQ(Activity context, String title, String content, String bitmap, String url, UMShareListener listener) {

        ShareAction shareAction = new ShareAction(context);
        shareAction.setPlatform(SHARE_MEDIA.QQ);
        shareAction.withText(title);
        shareAction.withTitle(content);
        // Here the image argument is a String, which goes to UMImage's String constructor; null
        // again falls back to the launcher icon.
        if (bitmap == null)
            shareAction.withMedia(new UMImage(context, R.mipmap.ic_launcher));
        else
            shareAction.withMedia(new UMImage(context, bitmap));

        shareAction.withTargetUrl(url);
        shareAction.setCallback(listener);
        shareAction.share();

    }


}
