/*
 * Provides a singleton with two image helpers. compressToCacheFile shrinks an image to the screen
 * size through BitmapCompressUtils, re-encodes it as JPEG with falling quality until it fits a
 * kilobyte limit, and writes it into the app cache directory. saveBitmapToStorage writes a bitmap
 * as a full-quality JPEG into a folder on external storage after checking the write permission and
 * storage state. Both return the written File or null on failure and share closeQuietly for stream
 * cleanup.
 */
package com.ralvozo.koudai.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap处理工具类，包括1.图片压缩，转缓存，2.保存到指定文件夹
 */
public class BitmapUtils {

    public final static String TAG = BitmapUtils.class.getSimpleName();

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to obtain it.
     */
    private static final BitmapUtils INSTANCE = new BitmapUtils();

    private final int maxPixels = 1280 * 2160;  //最大像素

    public static final BitmapUtils getInstance() {
        return INSTANCE;
    }

    private BitmapUtils() {

    }

    /**
     * @param context
     * @param filePath    要处理的图片路径
     * @param newFileName 压缩图片缓存文件名
     * @return 压缩图片生成的缓存文件, 可转获得Uri
     */
    public File compressToCacheFile(Context context, String filePath, String newFileName, int maxSizeKB) {
        File output = null;

        if (!TextUtils.isEmpty(filePath)) {
            // The name comes from the caller, so an existing cache file with the same name is
            // overwritten.
            File cacheFile = new File(context.getCacheDir(), newFileName);
            BitmapCompressUtils.CompressOptions outOpts = new BitmapCompressUtils.CompressOptions();
            outOpts.filePath = filePath;
            // Screen width and height replace the 400x800 defaults as bounds; no outputFile is
            // set, so the format and quality options go unused and encoding happens below instead.
            outOpts.maxWidth = DimenUtils.getScreenWidth(context);
            outOpts.maxHeight = DimenUtils.getScreenHeight(context);
            final Bitmap bitmap = BitmapCompressUtils.compressBitmap(context, outOpts);
            if (bitmap != null) {
                // Encoding starts at quality 100 and drops by 10 per pass. size is truncated to
                // whole kilobytes, so 205,000 bytes counts as 200 KB and already meets a limit of
                // 200.
                int tempQuality = 100;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, tempQuality, baos);
                int size = baos.toByteArray().length / 1024;
                // Once quality reaches 0 the loop stops even if the output is still larger than
                // maxSizeKB, so the file can exceed the limit.
                while (size > maxSizeKB && tempQuality > 0) {  //循环判断如果File文件大于maxSizeKB就继续压缩
                    // Clearing the buffer keeps only the latest attempt, which is what gets
                    // measured and written.
                    baos.reset();//重置baos即清空baos
                    tempQuality -= 10;
                    Log.d(TAG, String.valueOf(tempQuality));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, tempQuality, baos);//这里压缩tempQuality,把压缩后的数据存放到baos中
                    size = baos.toByteArray().length / 1024;//再次把File大小存到size
                }
                Log.d(TAG, baos.toByteArray().length + "");

                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(cacheFile);
                    outputStream.write(baos.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                    bitmap.recycle();
                    // output is set only after write, flush and close succeed, so any exception
                    // leaves the method returning null.
                    output = cacheFile;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Also runs after the explicit close above; closing an already closed
                    // FileOutputStream has no effect.
                    closeQuietly(outputStream);
                }
            }
        }
        return output;
    }


    /**
     * 保存Bitmap到指定的文件夹
     *
     * @return null 保存失败，否则为图片文件
     */
    public File saveBitmapToStorage(Context context, Bitmap bitmap) {
        File file = null;
        // context must be an Activity because the cast is unconditional. Without the permission,
        // it is requested and null is returned, so the caller has to retry after the grant.
        if (ContextCompat.checkSelfPermission(((Activity) context).getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            CommonUtils.requestStoragePermission((Activity) context);
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                !Environment.isExternalStorageRemovable()) {
            // Reached only with the permission granted and mounted, non-removable external
            // storage; any other storage state ends at the toast below with null.
            String storageState = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(storageState, "/hg_Legou/images/");
            if (!dir.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // stream fails and the catch returns null.
                dir.mkdirs();
            }
            // Rename new file name
            String mFileName = System.currentTimeMillis() + ".jpg";
            //新文件
            file = new File(dir + File.separator + mFileName);
            FileOutputStream out = null;
            try {
                // The file name is System.currentTimeMillis() plus .jpg, so two saves in the same
                // millisecond write to one file; quality 100 keeps full JPEG quality.
                out = new FileOutputStream(file.getAbsoluteFile());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, e.toString());
                // Any failure while writing clears file, so the caller gets null even if a partial
                // file was left on disk.
                file = null;
            } finally {
                closeQuietly(out);
            }

        }else {
            // Shown when storage is not mounted or is removable; null is returned.
            ToastUtils.showLongToast(context,"手机内存不足，无法使用此功能！");
        }
        return file;
    }

    /**
     * Closes a non-null stream and prints any close error instead of throwing, so it can run
     * inside finally blocks.
     */
    private static void closeQuietly(FileOutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
