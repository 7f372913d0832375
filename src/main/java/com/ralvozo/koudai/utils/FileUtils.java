/*
 * Static file helpers: recursive delete and size of a directory tree, extension parsing and
 * image-type checks, creating a folder under external storage, and reading back the file path of a
 * photo whose URI was stored under temp_take_photo_uri.
 */
package com.ralvozo.koudai.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    public static final String TAG = FileUtils.class.getSimpleName();

    /** 删除文件 */
    public static void deleteFile(File file) {
        if (null == file) {
            return;
        }

        // Children are deleted depth-first before their directory, because a non-empty directory
        // cannot be removed. Results of delete are ignored.
        if (file.isFile()) {// 是文件
            file.delete();
        } else {
            File[] files = file.listFiles();
            if (null != files) {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /** 递归获取文件大小 */
    public static long getFolderSize(File file) {
        long size = 0;
        if (null == file) {
            return size;
        }

        // listFiles returns null for a plain file or an unreadable directory, so those count as 0.
        // Passing a single file returns 0, not its length.
        File[] files = file.listFiles();
        if (null != files) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size = size + getFolderSize(files[i]);
                } else {
                    size = size + files[i].length();
                }
            }
        }

        return size;
    }

    /** 获取文件扩展名 */
    @SuppressLint("DefaultLocale")
    public static String getFileExtension(String filename) {
        String extension = "";
        if (!TextUtils.isEmpty(filename)) {
            // Uses the last dot, so photo.tar.GZ gives gz. A name with no dot, or one ending in a
            // dot, gives an empty string.
            int dotPosition = filename.lastIndexOf(".");
            if (-1 != dotPosition) {
                extension = filename.substring(dotPosition + 1).toLowerCase();
            }
        }
        return extension;
    }

    /** 是否是图片文件 */
    @SuppressLint("DefaultLocale")
    public static boolean isImageFile(String extension) {
        extension = extension.toLowerCase();
        // Case-insensitive match on jpeg, jpg and png only, in the lower-case form that
        // getFileExtension returns.
        return !TextUtils.isEmpty(extension) && (extension.equals("jpeg") || extension.equals("jpg") || extension.equals("png"));
    }

    /** 获取/创建外部存储目录 */
    public static File getOrCreateExternalDir(String subFolder) {
        File dir = null;

        File sdCard = Environment.getExternalStorageDirectory();
        if (null != sdCard) {
            // subFolder is joined by plain concatenation, so it needs its own leading separator:
            // /app/img gives the storage root followed by /app/img. Returns null if the folder
            // cannot be created.
            dir = new File(sdCard.getAbsolutePath() + subFolder);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    dir = null;
                }
            }
        }

        return dir;
    }

    /** 获取拍摄照片路径 */
    public static String getTakePhotoPath(Context context) {
        try {
            // The stored URI is cleared right after it is read, so each stored photo URI is
            // resolved at most once. Later calls return null until a new URI is stored.
            String tempTakePhotoUriStr = DefaultSharedUtils.getInstance().getString("temp_take_photo_uri", "");
            if (!TextUtils.isEmpty(tempTakePhotoUriStr)) {
                Uri uri = Uri.parse(tempTakePhotoUriStr);
                DefaultSharedUtils.getInstance().setString("temp_take_photo_uri", "");
                String[] proj = {MediaStore.Images.Media.DATA};
                // managedQuery needs an Activity and leaves the cursor's lifecycle to it. The path
                // comes from the DATA column of the first row, and any exception yields null.
                Cursor cursor = ((Activity) context).managedQuery(uri, proj, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                    cursor.moveToFirst();
                    return cursor.getString(column_index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
