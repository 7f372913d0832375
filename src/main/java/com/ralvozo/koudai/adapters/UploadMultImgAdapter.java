/*
 * Shows a grid of picked images followed by an add button, plus a hint row while nothing is
 * picked, and uploads each new image in the background. items holds the rows the RecyclerView
 * shows: picked images first, in order, then the button, which addItems removes once six images
 * are picked. selectedImages mirrors the image rows, and each model's uploadIndex is kept equal to
 * its position there. handleActivityResult turns camera, Matisse and preview results into addItems
 * and removeImage calls. bindItem starts a compress-and-upload job for each row still in
 * "state_add", moving it to "state_ing" and then "state_normal"; release stops pending jobs.
 */
package com.ralvozo.koudai.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.common.UploadPicsPreviewActivity;
import com.ralvozo.koudai.api.callback.IHttpUploadImgCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.models.UploadImageModel;
import com.ralvozo.koudai.response.uploadimg.UploadImgRep;
import com.ralvozo.koudai.utils.BitmapUtils;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.FileUtils;
import com.ralvozo.koudai.utils.PhoneUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.BottomPopupDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description: 上传图片适配器
 */
public class UploadMultImgAdapter extends BaseRecyclerAdapter {

    /**
     * Picked images in display order; entry i is the same model as row i of items, and its
     * uploadIndex is i.
     */
    public List<UploadImageModel> selectedImages = new ArrayList<>();
    /**
     * Runs the compress-and-upload jobs, at most six at a time; release shuts it down.
     */
    private ExecutorService uploadExecutor = Executors.newFixedThreadPool(6);

    private Context context;
    /**
     * Side length in pixels, used both for each card's layout size and for the Glide override when
     * loading thumbnails.
     */
    private int imageSize;

    /**
     * BaseRecyclerAdapter calls this; it casts the generic holder and row to this adapter's types
     * and hands them to the typed overload.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        UploadMultImgViewHolder viewHolder = (UploadMultImgViewHolder) holder;
        UploadImageModel info = (UploadImageModel) item;
        bindItem(viewHolder, info);
    }

    /**
     * Every row uses the same layout; viewType is passed on as createItemViewHolder's second
     * argument, which that method does not read.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    /**
     * The grid starts as the add button at row 0 and the hint row at row 1; uploadIndex -1 marks
     * both as not being picked images.
     */
    public UploadMultImgAdapter(Context context, int maxImageSzie) {
        this.context = context;
        this.imageSize = maxImageSzie;

        // 默认添加一个默认按钮 一个底部文字
        UploadImageModel tmpBtn = new UploadImageModel();
        tmpBtn.setUploadIndex(-1);
        tmpBtn.setImgState("state_button");
        items.add(tmpBtn);

        UploadImageModel tmp = new UploadImageModel();
        tmp.setUploadIndex(-1);
        tmp.setImgState("state_tag");
        items.add(tmp);

        notifyDataSetChanged();
    }

    /**
     * 释放资源
     */
    public void release() {
        // shutdownNow interrupts running jobs and drops queued ones, so images bound but not yet
        // uploaded are never sent.
        uploadExecutor.shutdownNow();
    }

    /**
     * Inserts the new models just before the button and registers each one in selectedImages.
     * Example: with [a, b, button] and three new images, the new rows go in at 2, 3 and 4 and get
     * uploadIndex 2, 3 and 4.
     */
    @Override
    public void addItems(List items) {
        // For the first images, the hint row at index 1 is dropped so the button is the only row
        // after the images.
        if (selectedImages.size() == 0) {
            notifyItemRemoved(1);
            this.items.remove(1);
        }
        this.items.addAll(selectedImages.size(), items);
        notifyItemRangeInserted(selectedImages.size(), items.size());

        // Each pass reads the row at index selectedImages.size(), which is the next inserted row
        // because selectedImages grows by one per pass.
        for (int i = 0; i < items.size(); i++) {
            UploadImageModel imageEntity = (UploadImageModel) this.items
                    .get(selectedImages.size());
            imageEntity.setUploadIndex(selectedImages.size());
            selectedImages.add(imageEntity);
        }

        // 满了则去掉默认按钮
        if (selectedImages.size() >= 6) {
            this.items.remove(this.items.size() - 1);
            notifyItemRemoved(this.items.size());
        }
    }

    /**
     * index is both a row in items and a position in selectedImages, since both hold the same
     * image there.
     */
    public void removeImage(int index) {
        // Above five images addItems has removed the button, so it is appended again before the
        // image leaves.
        if (selectedImages.size() > 5) {
            UploadImageModel tmpBtn = new UploadImageModel();
            tmpBtn.setUploadIndex(-1);
            tmpBtn.setImgState("state_button");
            items.add(tmpBtn);
            notifyItemInserted(items.size() - 1);
        }
        selectedImages.remove(index);
        items.remove(index);
        notifyItemRemoved(index);

        // Images after the removed one shift down a place, so their uploadIndex drops by one;
        // removing index 1 of indices 0,1,2,3 leaves 0,1,2.
        for (int i = index; i < selectedImages.size(); i++) {
            UploadImageModel image = selectedImages.get(i);
            image.setUploadIndex(image.getUploadIndex() - 1);
        }

        // With no images left the hint row returns after the button, restoring the constructor's
        // layout.
        if (selectedImages.size() == 0) {
            UploadImageModel tmp = new UploadImageModel();
            tmp.setUploadIndex(-1);
            tmp.setImgState("state_tag");
            items.add(tmp);
            notifyDataSetChanged();
        }
    }

    /**
     * Must be forwarded from the host activity's onActivityResult. 257 is read back as a camera
     * shot from FileUtils.getTakePhotoPath, 258 is the Matisse picker started by openAlbum, and
     * 4118 is the preview screen started from a row click.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 257:
                if (resultCode == Activity.RESULT_OK) {
                    String filePath = FileUtils.getTakePhotoPath(context);
                    String format = FileUtils.getFileExtension(filePath);
                    // Only a file whose extension passes FileUtils.isImageFile is added; anything
                    // else just shows an unsupported-format toast.
                    if (FileUtils.isImageFile(format)) {
                        addLocalImage(filePath);
                    } else {
                        ToastUtils.showShortToast(context, "不支持的图片格式");
                    }
                }
                break;
            case 258:
                if (resultCode == Activity.RESULT_OK) {
                    List<Uri> mSelectedUris = Matisse.obtainResult(data);
                    addPickedUris(mSelectedUris);
                }
                break;
            case 4118:
                if (resultCode == Activity.RESULT_OK) {
                    // The preview screen returns the local paths the user dropped; each matching
                    // row is removed from the grid.
                    List<String> cancelledImageList = (List<String>) data.getSerializableExtra("preview_cancel_list");
                    if (cancelledImageList != null && cancelledImageList.size() > 0) {
                        removeCancelledPaths(cancelledImageList);
                    }
                }
                break;
        }
    }

    /**
     * Wraps one path in a model marked state_add so that bindItem will upload it.
     */
    private void addLocalImage(String path) {
        UploadImageModel imageEntity = new UploadImageModel();
        imageEntity.setLocalPath(path);
        imageEntity.setImgState("state_add");
        List<UploadImageModel> list = new ArrayList<>();
        list.add(imageEntity);
        addItems(list);
    }

    /**
     * Null URIs are skipped; the rest become state_add models, each with a local path from
     * PhoneUtils.getPathFromUri, and are added in one addItems call.
     */
    private void addPickedUris(List<Uri> selectedUris) {
        if (selectedUris != null && selectedUris.size() > 0) {
            List<UploadImageModel> list = new ArrayList<>();
            for (int i = 0; i < selectedUris.size(); i++) {
                Uri uri = selectedUris.get(i);
                if (uri != null) {
                    UploadImageModel imageEntity = new UploadImageModel();
                    imageEntity.setLocalPath(PhoneUtils.getPathFromUri(context, uri));
                    imageEntity.setImgState("state_add");
                    list.add(imageEntity);
                }
            }
            addItems(list);
        }
    }

    /**
     * For each cancelled path, scans items and removes any row whose local path equals it.
     */
    private void removeCancelledPaths(List<String> cancelledPaths) {
        if (cancelledPaths.size() > 0) {
            for (int i = 0; i < cancelledPaths.size(); i++) {
                String cancelledPath = cancelledPaths.get(i);
                for (int j = 0; j < items.size(); j++) {
                    UploadImageModel imageModel = (UploadImageModel) items.get(j);
                    if (imageModel.getLocalPath().equals(cancelledPath)) {
                        removeImage(j);
                    }
                }
            }
        }
    }

    /**
     * Renders a row by its state string. A state_add row shows its thumbnail and queues one upload
     * job; state_ing and state_normal rows leave the holder's views as they are.
     */
    protected void bindItem(final UploadMultImgViewHolder holder, final UploadImageModel model) {
        if (model.getImgState().equals("state_add")) {
            holder.imgView.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            // The default image shows at once; Glide then loads the local file into the same view,
            // with a half-size thumbnail first, resized to imageSize by imageSize.
            holder.imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.common_default_img_1_1));
            Glide.with(context).load(model.getLocalPath()).thumbnail(0.5F).override(imageSize, imageSize)
                    .placeholder(R.mipmap.common_default_img_1_1).into(holder.imgView);
            holder.addTag.setVisibility(View.GONE);
            // Switched before the job is queued, so later binds of this model take the empty
            // state_ing branch instead of uploading it twice.
            model.setImgState("state_ing");
            uploadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
                    // The name is the uploadIndex followed by the literal IMG_ and a timestamp, so
                    // index 2 gives a name starting 2IMG_ and ending .jpg.
                    String name = model.getUploadIndex() + dateFormat.format(date) + ".jpg";
                    // The image is compressed into a cache file under that name, with 100 passed
                    // as the last argument, and that file is what gets uploaded.
                    File cachePicture = BitmapUtils.getInstance().compressToCacheFile(context, model.getLocalPath(), name, 100);
                    HttpInterface.uploadShareImage(context, cachePicture, new IHttpUploadImgCallBack() {
                        @Override
                        public void onUploadProgress(int currenColat, long uploadDataByte, long totalDataByte, boolean up) {
                            // Any progress event only reveals the progress overlay; the byte
                            // counts are not used.
                            holder.progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResult(int status, String json) {
                            // Whether it succeeded or failed, the model leaves state_ing here.
                            model.setImgState("state_normal");
                            // A nonzero status is a failed upload: the image is found in
                            // selectedImages by its uploadIndex, not by the holder's position, and
                            // removed from the grid.
                            if (status != 0) {
                                ToastUtils.showShortToast(context, "部分图片上传失败，请重试！");
                                for (int i = 0; i < selectedImages.size(); i++) {
                                    UploadImageModel imageEntity = selectedImages.get(i);
                                    if (imageEntity.getUploadIndex() == model.getUploadIndex()) {
                                        removeImage(i);
                                        break;
                                    }
                                }
                            } else {
                                holder.progress.setVisibility(View.GONE);
                                try {
                                    // On success the response JSON is parsed and its data block
                                    // supplies the remote URL and name. A parse error or a missing
                                    // data block lands in the catch and shows a toast, leaving
                                    // those fields unset.
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    UploadImgRep rep = gson.fromJson(json, UploadImgRep.class);
                                    // The uploaded image itself, the entry selectedImages holds, whatever row
                                    // it has moved to since the upload started.
                                    UploadImageModel imageEntity = model;
                                    imageEntity.setRemoteUrl(rep.getData().getImage_url());
                                    imageEntity.setResMsg(rep.getData().getImage_name());

                                    model.setRemoteUrl(rep.getData().getImage_url());
                                    model.setResMsg(rep.getData().getImage_name());
                                } catch (Exception e) {
                                    ToastUtils.showShortToast(context, "客户端解析数据异常，请联系客服！");
                                }
                            }
                        }
                    });
                }
            });

        } else if (model.getImgState().equals("state_ing")) {

        } else if (model.getImgState().equals("state_normal")) {

        } else if (model.getImgState().equals("state_button")) {
            // The button row shows the upload icon with no overlay and no hint.
            holder.addTag.setVisibility(View.GONE);
            holder.imgView.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.goods_order_comment_upload_image));
        } else if (model.getImgState().equals("state_tag")) {
            // INVISIBLE rather than GONE keeps the image's space, so the hint row has the same
            // size as the others.
            holder.imgView.setVisibility(View.INVISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.addTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each holder inflates list_item_uploadimg; position is not read.
     */
    public UploadMultImgViewHolder createItemViewHolder(ViewGroup parent, int position) {
        final View view = inflateView(parent, R.layout.list_item_uploadimg);
        return new UploadMultImgViewHolder(view);
    }

    /**
     * Opens the Matisse picker for JPEG and PNG, allowing at most maxCount picks; its result comes
     * back as request 258.
     */
    private void openAlbum(final int maxCount) {
        Matisse.from((Activity) context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(maxCount)
                .restrictOrientation(-1)
                .thumbnailScale(0.7f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine())
                .forResult(258);
    }

    /**
     * Holds one row's views, sizes its card to imageSize square with 5dp margins, and handles
     * clicks according to the clicked row's state.
     */
    class UploadMultImgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_upload_imgview)
        ImageView imgView;

        @BindView(R.id.list_item_upload_progress)
        FrameLayout progress;

        @BindView(R.id.list_item_upload_tag)
        TextView addTag;

        @BindView(R.id.list_item_cardview)
        CardView cardView;

        public UploadMultImgViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields through the generated binding class, so
            // cardView is set before the layout params below are applied.
            ButterKnife.bind(this, itemView);
            FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(imageSize, imageSize);
            int margin = DimenUtils.dpToPx(context, 5f);
            imgParams.setMargins(margin, margin, margin, margin);
            cardView.setLayoutParams(imgParams);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is negative while the row has no laid-out position, and
                    // such clicks are ignored.
                    if (getLayoutPosition() >= 0) {
                        PhoneUtils.hideSoftInput((Activity) context);
                        final UploadImageModel model = (UploadImageModel) items.get(getLayoutPosition());
                        // Both the button and the hint row open a bottom sheet offering the camera
                        // or the gallery.
                        if (model.getImgState().equals("state_button")
                                || model.getImgState().equals("state_tag")) {
                            final BottomPopupDialog dialog = new BottomPopupDialog(context);
                            dialog.setOperationUpText("拍照");
                            dialog.setOperationUpOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    RxPermissions rxPermissions = new RxPermissions((Activity) context);
                                    rxPermissions
                                            .requestEach(Manifest.permission.CAMERA)
                                            .subscribe(new Consumer<Permission>() {
                                                @Override
                                                public void accept(Permission permission) {
                                                    // If CAMERA is granted the camera opens. If it was
                                                    // denied but can still be asked for, a toast
                                                    // explains why it is needed; otherwise CommonUtils
                                                    // shows a permission dialog.
                                                    if (permission.granted) {
                                                        PhoneUtils.openCamera(context);
                                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                                        ToastUtils.showLongToast(context, "请允许拍照权限，否则照相机无法正常工作哦~");
                                                    } else {
                                                        CommonUtils.showPermissionDialog((Activity) context, "请允许拍照权限，否则照相机无法正常工作哦~");
                                                    }
                                                }
                                            });
                                }
                            });
                            dialog.setOperationDownText("相册图片");
                            dialog.setOperationDownOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    RxPermissions rxPermissions = new RxPermissions((Activity) context);
                                    rxPermissions
                                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .subscribe(new Consumer<Permission>() {
                                                @Override
                                                public void accept(Permission permission) {
                                                    if (permission.granted) {
                                                        // The picker limit is the room left; with four
                                                        // images picked it allows two more.
                                                        openAlbum(6 - selectedImages.size());
                                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                                        ToastUtils.showLongToast(context, "请允许存储权限，否则相册无法正常工作哦~");
                                                    } else {
                                                        CommonUtils.showPermissionDialog((Activity) context, "请允许存储权限，否则相册无法正常工作哦~");
                                                    }
                                                }
                                            });

                                }
                            });
                            dialog.show();
                        } else if (model.getImgState().equals("state_normal")) {
                            Intent intent =
                                    new Intent(context, UploadPicsPreviewActivity.class);
                            List<String> imageList = new ArrayList<>();
                            for (int i = 0; i < selectedImages.size(); i++) {
                                UploadImageModel imageEntity = selectedImages.get(i);
                                if (!TextUtils.isEmpty(imageEntity.getLocalPath())) {
                                    imageList.add(imageEntity.getLocalPath());
                                }
                            }
                            intent.putExtra("images_extra_list",
                                    (Serializable) imageList);
                            intent.putExtra("images_current_index", model.getUploadIndex());
                            intent.putExtra("invoked_source", "invoked_by_choose_pics");
                            ((Activity) context).startActivityForResult(intent, 4118);
                            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                }
            });
        }
    }

}
