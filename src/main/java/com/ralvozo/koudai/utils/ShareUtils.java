/*
 * Shares a title, text, image and link to QQ, WeChat chat or WeChat Moments through the shared
 * UmengHelper, after checking that the target app is installed. Each share method builds a
 * UMShareListener that toasts the outcome and sends a share broadcast through CommonUtils. That
 * broadcast carries 0 for success, -1 for failure or -2 for cancel, plus a second argument of 0
 * for QQ and WeChat chat or 1 for Moments. The WeChat methods first download and shrink the image
 * on a background thread with loadShareBitmap. They then hand the bitmap to UmengHelper on the UI
 * thread, and fall back to no image if loading throws.
 */
package com.ralvozo.koudai.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.ralvozo.koudai.helper.umeng.UmengHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public class ShareUtils {

    public static final String TAG = ShareUtils.class.getSimpleName();
    /**
     * Lazily created singleton, read outside the lock on the fast path.
     */
    private static ShareUtils instance = null;
    /**
     * Obtained once, when the singleton is built, and used by every share call.
     */
    private UmengHelper umengHelper = UmengHelper.getInstance();

    /**
     * Double-checked creation. The outer check skips locking once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each building one.
     */
    public static ShareUtils getInstance() {
        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null)
                    instance = new ShareUtils();
            }
        }
        return instance;
    }

    private ShareUtils() {

    }

    /**
     * The image URL goes straight to UmengHelper, so unlike the WeChat methods nothing is
     * downloaded here and the share runs on the caller's thread.
     */
    public void shareToQQ(final Activity activity, String title, String content, String imgUrl, String shareUrl) {
        // Returns before any listener is built, so no share broadcast is sent when QQ is missing.
        if (!CommonUtils.isQQInstalled(activity)) {
            ToastUtils.showShortToast(activity, "请先安装QQ！");
            return;
        }
        UMShareListener shareListener = new UMShareListener() {
            /**
             * @descrp 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showShortToast(activity, "分享成功");
                CommonUtils.sendShareBroadcast(activity, 0, 0);
            }

            /**
             * @descrp 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showShortToast(activity, "分享失败");
                CommonUtils.sendShareBroadcast(activity, -1, 0);
            }

            /**
             * @descrp 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showShortToast(activity, "分享取消");
                CommonUtils.sendShareBroadcast(activity, -2, 0);
            }
        };
        umengHelper.shareToQQ(activity, title, content, imgUrl, shareUrl, shareListener);
    }

    /**
     * Returns after a toast when WeChat is not installed. Otherwise it loads the image into a
     * bitmap and calls umengHelper.shareToWeixin, with broadcasts tagged 0.
     */
    public void shareToWeChat(final Activity activity, final String title, final String content, final String imgUrl, final String shareUrl) {
        if (!CommonUtils.isWeChatInstalled(activity)) {
            ToastUtils.showShortToast(activity, "请先安装微信！");
            return;
        }
        final UMShareListener shareListener = new UMShareListener() {
            /**
             * @descrp 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showShortToast(activity, "分享成功");
                CommonUtils.sendShareBroadcast(activity, 0, 0);
            }

            /**
             * @descrp 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showShortToast(activity, "分享失败");
                CommonUtils.sendShareBroadcast(activity, -1, 0);
            }

            /**
             * @descrp 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showShortToast(activity, "分享取消");
                CommonUtils.sendShareBroadcast(activity, -2, 0);
            }
        };

        // Image download and compression run off the UI thread. Both outcomes post the share back
        // with runOnUiThread, so UmengHelper is always called on the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the image has been downloaded, compressed
                    // and its file deleted.
                    final Bitmap bitmap = loadShareBitmap(activity, imgUrl);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            umengHelper.shareToWeixin(activity, title, content, bitmap, shareUrl, shareListener);
                        }
                    });

                } catch (Exception e) {
                    // If loading throws, the share still goes ahead with a null bitmap, meaning no
                    // image.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            umengHelper.shareToWeixin(activity, title, content, (Bitmap) null, shareUrl, shareListener);
                        }
                    });

                }
            }
        }).start();

    }

    /**
     * Same as shareToWeChat, but it calls umengHelper.shareToWeixinCircle and tags broadcasts with 1.
     */
    public void shareToWeChatCircle(final Activity activity, final String title, final String content, final String imgUrl, final String shareUrl) {
        if (!CommonUtils.isWeChatInstalled(activity)) {
            ToastUtils.showShortToast(activity, "请先安装微信！");
            return;
        }

        // Same three outcomes as the chat listener, but with 1 as the second broadcast argument.
        final UMShareListener shareListener = new UMShareListener() {
            /**
             * @descrp 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showShortToast(activity, "分享成功");
                CommonUtils.sendShareBroadcast(activity, 0, 1);
            }

            /**
             * @descrp 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showShortToast(activity, "分享失败");
                CommonUtils.sendShareBroadcast(activity, -1, 1);
            }

            /**
             * @descrp 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showShortToast(activity, "分享取消");
                CommonUtils.sendShareBroadcast(activity, -2, 1);
            }
        };

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Runs on the worker thread like the chat variant; a failure falls back to a
                    // null bitmap below.
                    final Bitmap bitmap = loadShareBitmap(activity, imgUrl);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            umengHelper.shareToWeixinCircle(activity, title, content, bitmap, shareUrl, shareListener);
                        }
                    });

                } catch (Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            umengHelper.shareToWeixinCircle(activity, title, content, (Bitmap) null, shareUrl, shareListener);
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * Downloads url into a timestamp-named jpg, then decodes it into a bitmap capped at 200 by 200
     * at quality 100. It deletes the file and sends a media scanner broadcast for its path. The
     * returned bitmap may be whatever compressBitmap yields when the file cannot be read.
     */
    private Bitmap loadShareBitmap(Activity activity, String url) {
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/口袋U选/");
        // A millisecond timestamp name keeps shares started in different milliseconds from writing
        // to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        // Only the file name is passed; the compression below reads directory plus that name,
        // which assumes GalleryUtils saves under the same directory.
        GalleryUtils.getInstance().downloadAndSaveImage(activity, url, fileName);
        BitmapCompressUtils.CompressOptions compressOptions = new BitmapCompressUtils.CompressOptions();
        compressOptions.quality = 100;
        // Both sides are capped at 200 pixels, so a large product image becomes a small
        // thumbnail-sized bitmap.
        compressOptions.maxHeight = 200;
        compressOptions.maxWidth = 200;
        compressOptions.filePath = directory + File.separator + fileName;
        Bitmap bitmap = BitmapCompressUtils.compressBitmap(activity, compressOptions);
        File detailPicFile = new File(directory + File.separator + fileName);
        // The temporary file is removed as soon as compression returns, whatever its outcome.
        detailPicFile.delete();
        // The scan request for the now-deleted path uses a URI built by
        // API25FixUtils.getContentUri and lets the media store notice that the file is gone.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, API25FixUtils.getContentUri(activity, new File(detailPicFile.getPath()))));

        return bitmap;
    }

}
