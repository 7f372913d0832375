/*
 * Manages the avatar change flow: picking, cropping and uploading. showAvatarPicker offers camera
 * or album, asks for the matching runtime permission, and then launches the source. The activity
 * forwards results to handleActivityResult. That method turns the picked or captured uri into a
 * file path, checks the extension, and starts the system crop with code 259. The crop result is
 * scaled, saved to a file and uploaded with a progress dialog. On success it updates the view and
 * the locally stored head image URL. The context is cast to Activity throughout, so it must be
 * one.
 */
package com.ralvozo.koudai.activitys.personal.editmessage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IHttpUploadImgCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.uploadimg.UploadImgRep;
import com.ralvozo.koudai.utils.BitmapUtils;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.DefaultSharedUtils;
import com.ralvozo.koudai.utils.FileUtils;
import com.ralvozo.koudai.utils.PhoneUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.BottomPopupDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

public class EditMessagePresenter {

    /**
     * Used as an Activity for permissions, managedQuery and startActivityForResult.
     */
    private Context context;
    private IEditMessageView view;

    public EditMessagePresenter(Context context, IEditMessageView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 修改头像相关
     */
    public void showAvatarPicker() {
        // The dialog is dismissed in each option's handler before the permission request starts.
        final BottomPopupDialog dialog = new BottomPopupDialog(context);
        dialog.setOperationUpText("拍照");
        dialog.setOperationUpOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开拍照
                dialog.dismiss();
                // The request is made only after the tap, and it is made again on every tap.
                RxPermissions rxPermissions = new RxPermissions((Activity) context);
                rxPermissions.requestEach(new String[]{Manifest.permission.CAMERA})
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                // A permission has three outcomes. If granted, the source opens.
                                // If denied but the system can still ask, a toast explains the
                                // need. If denied with "don't ask again", a dialog appears.
                                if (permission.granted) {
                                    // 打开相机
                                    PhoneUtils.takePhoto(context);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtils.showLongToast(context, "请允许拍照权限，否则照相机无法正常工作哦~");
                                } else {
                                    CommonUtils.showPermissionDialog((Activity) context,
                                            "请允许拍照权限，否则照相机无法正常工作哦~");
                                }
                            }
                        });
            }
        });
        dialog.setOperationDownText("相册图片");
        dialog.setOperationDownOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开图库
                dialog.dismiss();
                RxPermissions rxPermissions = new RxPermissions((Activity) context);
                // The album path needs storage permission rather than camera permission; its
                // outcomes are handled the same way as the camera's.
                rxPermissions.requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    // 打开图库
                                    PhoneUtils.openAlbum(context);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtils.showLongToast(context, "请允许存储权限，否则相册无法正常工作哦~");
                                } else {
                                    CommonUtils.showPermissionDialog((Activity) context,
                                            "请允许存储权限，否则相册无法正常工作哦~");
                                }
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Activity的返回方法
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 258: 相册选图，257: 拍照，259: 裁剪
        if (requestCode == 258 || requestCode == 257) {
            // Stays null when no usable uri is found, and the shared null check below then ends
            // the flow.
            Uri photoUri = null;
            if (requestCode == 258) {
                // An album return with no intent ends the flow without a toast, and a cancelled
                // pick behaves the same way.
                if (data == null) {
                    Log.d(EditMessageActivity.TAG, "data is null 选择图片文件出错");
                    return;
                }
                photoUri = data.getData();
            } else {
                // 取消拍照
                if (resultCode != Activity.RESULT_OK) {
                    Log.d(EditMessageActivity.TAG, "data is null 选择图片文件出错");
                    return;
                }
                Log.d(EditMessageActivity.TAG, "get temp uri for user avatar take photo from spf.");
                String tempUri = DefaultSharedUtils.getInstance().getString("temp_take_photo_uri", "");
                // The key is removed right after reading, so a later result cannot reuse an old
                // uri.
                DefaultSharedUtils.getInstance().remove("temp_take_photo_uri");
                if (!TextUtils.isEmpty(tempUri)) {
                    photoUri = Uri.parse(tempUri);
                }
            }
            if (photoUri == null) {
                Log.d(EditMessageActivity.TAG, "photoUri is null 选择图片文件出错");
                return;
            }
            String[] projection = {MediaStore.Images.ImageColumns.DATA};
            // Only the DATA column is asked for. If the cursor is null or has no rows, imagePath
            // stays null, which leads to the path-error toast.
            Cursor cursor = ((Activity) context).managedQuery(photoUri, projection, null, null, null);
            String imagePath = null;
            if (cursor != null) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // DATA column.
                int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(column_index);
                }
            }
            Log.d(EditMessageActivity.TAG, "imagePath = " + imagePath);
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtils.showToast(context, "图片路径错误！");
            } else {
                // Only the file extension is checked; a path without a recognised image extension
                // gets the unsupported-format toast and no crop.
                if (FileUtils.isImageFile(FileUtils.getFileExtension(imagePath))) {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(photoUri, "image/*");
                    intent.putExtra("crop", true);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 250);
                    intent.putExtra("outputY", 250);
                    intent.putExtra("noFaceDetection", true); // no face detection
                    // return-data makes the crop screen put the cropped bitmap in the result
                    // extras under "data", which is where uploadCroppedAvatar reads it from.
                    intent.putExtra("return-data", true);
                    ((Activity) context).startActivityForResult(intent, 259);
                } else {
                    ToastUtils.showToast(context, "不支持的图片格式");
                }
            }
        } else if (requestCode == 259) {
            Log.d(EditMessageActivity.TAG, "裁剪返回");
            // A cancelled or failed crop shows the upload-failed toast and uploads nothing.
            if (resultCode != Activity.RESULT_OK) {
                ToastUtils.showToast(context, "用户头像上传失败!");
                Log.d(EditMessageActivity.TAG, "裁剪返回数据异常!");
                return;
            }
            Log.d(EditMessageActivity.TAG, "裁剪返回正常");
            uploadCroppedAvatar(data);
        }
    }

    // 处理拍照或者图库裁剪头像上传
    private void uploadCroppedAvatar(Intent data) {
        // The dialog is not cancelable and is dismissed on every exit path: when the bitmap is
        // missing and in onResult.
        final ProgressDialog progressDialog = new ProgressDialog(context,
                AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setMax(100);
        progressDialog.setMessage("正在上传");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A missing intent, missing extras or missing "data" bitmap all end in the failure toast.
        Bitmap uploadBmp = (data == null || data.getExtras() == null) ? null
                : data.getExtras().getParcelable("data");
        if (uploadBmp == null) {
            progressDialog.dismiss();
            ToastUtils.showToast(context, "用户头像上传失败!");
            return;
        }
        // The image is scaled to 250 by 250 even if the crop returned another size, so the upload
        // size is fixed.
        uploadBmp = Bitmap.createScaledBitmap(uploadBmp, 250, 250, true);
        File file = BitmapUtils.getInstance().saveBitmapToStorage(context, uploadBmp);
        // The saved file is sent to the server, and both progress and result arrive through this
        // callback.
        HttpInterface.uploadAvatar(context, file, new IHttpUploadImgCallBack() {
            @Override
            public void onUploadProgress(int percentage, long currentLength, long totalLength, boolean isFinish) {
                // The percentage goes straight into a dialog whose max is 100.
                progressDialog.setProgress(percentage);
            }

            @Override
            public void onResult(int status, String result) {
                progressDialog.dismiss();
                try {
                    // serializeNulls affects only serialization; parsing reads the response into
                    // UploadImgRep.
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    UploadImgRep rep = gson.fromJson(result, UploadImgRep.class);
                    // Success requires status 0 and a non-empty image URL. Only then are the view
                    // and the stored head image updated, and in that order.
                    if (status == 0) {
                        if (!TextUtils.isEmpty(rep.getData().getImage_url())) {
                            ToastUtils.showToast(context, "上传头像成功！");
                            view.showUserHead(rep.getData().getImage_url());
                            UserInfoUtils.setHeadImage(rep.getData().getImage_url());
                        } else {
                            ToastUtils.showToast(context, "上传头像失败！");
                        }
                    } else {
                        ToastUtils.showToast(context, rep.getMessage());
                    }

                } catch (Exception e) {
                    // Any parse error lands here, as does a null response or null data (for
                    // example an empty body, which Gson parses to null). The user sees the generic
                    // JSON error.
                    ToastUtils.showToast(context, context.getString(R.string.error_json));
                }
            }
        });
    }

}
