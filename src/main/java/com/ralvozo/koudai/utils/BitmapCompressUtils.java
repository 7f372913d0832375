/*
 * Decodes an image from a file path or a content or file Uri, shrinks it to fit a maximum width
 * and height while keeping its aspect ratio, and optionally writes it to a file. compressBitmap
 * drives the flow: it resolves the path through getFilePathFromUri when no path is given, reads
 * only the bounds, computes the target size with getResizedDimension, and decodes with a
 * power-of-two sample size from calculateInSampleSize. It then rescales exactly if the decoded
 * bitmap is still too large, and calls saveBitmap when outputFile is set.
 */
package com.ralvozo.koudai.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCompressUtils {

    /**
     * Settings for compressBitmap; a non-empty filePath wins over sourceUri, a zero maxWidth or
     * maxHeight lets that side follow the other through the aspect ratio, and both zero keeps the
     * original size.
     */
    public static class CompressOptions {
        public int maxWidth = 400;   //压缩后图片最大宽度
        public int maxHeight = 800;  //压缩后图片最大高度
        public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        public int quality = 30;   //压缩后质量，0-100
        public File outputFile;   //输出图片路径
        public String filePath;  //输入图片路径
        public Uri sourceUri;  //输入图片Uri
    }

    // opts.sourceUri有可能是content://这类uri,需要通过getFilePathFromUri方法转变成文件路径
    public static Bitmap compressBitmap(Context context, CompressOptions opts) {

        final BitmapFactory.Options options;
        // 注意确保opts中的参数, 如sourceUri是正确的

        final String filePath = (!TextUtils.isEmpty(opts.filePath)) ? opts.filePath :
                getFilePathFromUri(context, opts.sourceUri);

        // When no usable path results, all decoding is skipped and null is returned.
        if (!TextUtils.isEmpty(filePath)) {
            options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // allocates no pixels, so the original size is known without loading the image.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // 原始宽高
            int actualWidth = options.outWidth;
            int actualHeight = options.outHeight;
            // 希望的目标宽高
            // 如果有一个是0的情况，做特殊处理
            int desiredWidth = getResizedDimension(opts.maxWidth, opts.maxHeight,
                    actualWidth, actualHeight);
            // Example: a 3000x2000 photo with limits 400x800 gives width 400 and height 266, since
            // 400 * 2000/3000 stays under 800 while an 800 height would need a 1200 width.
            int desiredHeight = getResizedDimension(opts.maxHeight, opts.maxWidth,
                    actualHeight, actualWidth);
            // 找到按比例缩小的宽高
            options.inJustDecodeBounds = false;
            // inJustDecodeBounds was cleared just above so this decode returns real pixels. For
            // 3000x2000 to 400x266 the ratios are 7.5 and about 7.52, so the sample size is 4 and
            // the decode yields about 750x500.
            options.inSampleSize =
                    calculateInSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap tempBitmap =
                    BitmapFactory.decodeFile(filePath, options);

            // 检查是否需要二次压缩
            // 需要，得到最终需要的大小
            Bitmap outputBitmap;
            // Sampling only divides by powers of two, so the decoded bitmap is often still larger
            // than the target and is then scaled to exactly desiredWidth x desiredHeight, e.g.
            // 750x500 down to 400x266. A bitmap already within the target, such as 200x100 against
            // a 400x200 target, is returned unscaled, and a null decode passes through the else
            // branch as null.
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth ||
                    tempBitmap.getHeight() > desiredHeight)) {
                outputBitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth,
                        desiredHeight, true);
                // The intermediate bitmap is recycled at once to free its pixel memory; only
                // outputBitmap is handed back.
                tempBitmap.recycle();
                tempBitmap = null;
            } else {
                outputBitmap = tempBitmap;
            }

            // 需要保存结果到文件
            if (opts.outputFile != null && outputBitmap != null) {
                // Saving happens only when outputFile is set; the returned bitmap is the same
                // either way, and a failed save does not change it.
                saveBitmap(opts, outputBitmap);
            }

            return outputBitmap;
        }
        return null;
    }

    // 主要是保存
    private static void saveBitmap(CompressOptions options, Bitmap outputBitmap) {
        FileOutputStream outputStream = null;
        try {
            // If the output file cannot be opened, the error is only logged and nothing is
            // written; the caller still gets its bitmap.
            outputStream = new FileOutputStream(options.outputFile);
        } catch (FileNotFoundException e) {
            Log.e("ImageCompress", e.getMessage());
            return;
        }
        try {
            // Uses the format and quality from CompressOptions (JPEG at 30 unless changed); the
            // finally block closes the stream even if compress throws.
            outputBitmap.compress(options.format, options.quality, outputStream);
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.e("ImageCompress", "close failed", e);
            }
        }
    }

    // 取不超过缩放比例的最大的2的幂作为采样率
    private static int calculateInSampleSize(int actualWidth, int actualHeight, int desiredWidth,
                                             int desiredHeight) {
        int sourceWidth = actualWidth;
        int sourceHeight = actualHeight;

        // Stays 1 when the smaller ratio is below 2, so images close to or under the target are
        // decoded at full size.
        int inSampleSize = 1;

        double widthRatio = (double) sourceWidth / desiredWidth;
        double heightRatio = (double) sourceHeight / desiredHeight;

        // Taking the smaller ratio keeps the sampled image at least as large as the target in both
        // directions, leaving exact sizing to createScaledBitmap.
        double ratio = Math.min(widthRatio, heightRatio);

        // Doubles while the next power of two still fits the ratio: 7.5 goes 1, 2, then 4, and
        // stops because 8 exceeds it.
        while ((inSampleSize * 2) <= ratio) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    // 按最大宽高和原始比例得到压缩后的边长
    private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary,
                                           int actualSecondary) {
        // Both limits zero keeps the original length. The result can exceed actualPrimary, since
        // the limits are not capped by the original size.
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        } else if (maxPrimary == 0) {
            // Only the primary limit is zero, so the length follows the secondary limit through
            // the aspect ratio: actual 3000 by 2000 with secondary limit 800 gives 3000 * 800/2000
            // = 1200.
            return (int) (actualPrimary * ((double) maxSecondary / actualSecondary));
        } else if (maxSecondary == 0) {
            // Only the secondary limit is zero, so the primary limit is used as is without
            // checking the ratio.
            return maxPrimary;
        }
        double ratio = (double) actualSecondary / actualPrimary;
        int resized = maxPrimary;
        // Start at the primary limit and shrink only if that would push the other side past its
        // limit: primary 800 with ratio 1.5 needs 1200, above 400, so the result becomes 400 / 1.5
        // = 266.
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    // 注意兼容性,把content://转成/storage/xxx这种
    private static String getFilePathFromUri(Context context, Uri uri){
        String filePath = null;
        // For content Uris the MediaStore DATA column of the first row is read; a null cursor
        // returns null and an empty result leaves the path null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) return null;
            try {
                if (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    filePath = cursor.getString(columnIndex);
                }
            } finally {
                // Closed in finally so an exception while reading does not leak the cursor.
                cursor.close();
            }
        }

        // file Uris map straight to their path; any other scheme yields null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        return filePath;
    }
}
