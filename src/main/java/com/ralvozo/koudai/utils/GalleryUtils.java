/*
 * Eager singleton that writes images into a 口袋U选 folder on primary external storage and asks the
 * media scanner to index them. downloadAndSaveImage fetches bytes over HTTP, decodes them to a
 * Bitmap and passes it to saveBitmapToGallery, so both paths share the same permission and storage
 * checks.
 */
package com.ralvozo.koudai.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GalleryUtils {
    public static final String TAG = GalleryUtils.class.getSimpleName();
    private static final GalleryUtils instance = new GalleryUtils();
    public static final GalleryUtils getInstance() {
        return instance;
    }

    private GalleryUtils() {
    }

    /** 保存图片到本地 */
    public boolean saveBitmapToGallery(Context context, Bitmap bitmap, String targetName) {
        boolean result = false;

        // Without storage permission, the request is sent with request code 2 and false is
        // returned at once, without waiting for the answer. The save has to be retried after the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(((Activity) context).getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {// 是否显示系统提供的自定义对话框
                CommonUtils.showStoragePermissionTip((Activity) context);
            }
            return result;
        }

        boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Continues only when primary external storage is mounted and not removable; otherwise it
        // shows a toast and returns false.
        if (!flag || Environment.isExternalStorageRemovable()) {
            ToastUtils.showLongToast(context, "手机内存不足，无法使用此功能！");
            return result;
        }

        //保存图片到sdcard
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dstDir = new File(sdcardPath + "/口袋U选/");
        if (!dstDir.exists()) {
            dstDir.mkdirs();
        }

        // An existing file with the same targetName is overwritten.
        File file = new File(dstDir + File.separator + targetName);
        try {
            FileOutputStream fOutputStream = new FileOutputStream(file.getAbsoluteFile());
            try {
                // Always encoded as JPEG at quality 100, whatever extension targetName has. The
                // finally block closes the stream even when writing fails.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                fOutputStream.flush();
            } finally {
                fOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, e.toString());
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, e.toString());
            return result;
        }

        // The scan broadcast makes the new file appear in gallery apps, and true is returned only
        // after it is sent.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
        context.sendBroadcast(intent);
        result = true;

        return result;
    }

    /** 下载并保存网络图片 */
    public boolean downloadAndSaveImage(Context context, String imageUrl, String imageName) {
        boolean result = false;
        try {
            // This is blocking network I/O, so it must run off the main thread. The whole response
            // body is buffered in memory before decoding.
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            try {
                InputStream inputStream = conn.getInputStream();
                try {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                } finally {
                    inputStream.close();
                }
            } finally {
                conn.disconnect();
            }
            byte[] data = outStream.toByteArray();
            // decodeByteArray returns null for data it cannot decode. In that case the result is
            // still false, either from the checks in saveBitmapToGallery or from the exception
            // caught below.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            boolean isSavedSuccessful = saveBitmapToGallery(context, bitmap, imageName);
            if (isSavedSuccessful) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, e.toString());
        }
        return result;
    }
}
