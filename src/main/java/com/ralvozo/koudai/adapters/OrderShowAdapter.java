/*
 * Shows a list of order-show posts. Each row gets the poster's circular avatar, name, won goods,
 * issue number, time, optional text, an optional three-column grid of shared pictures, and a try
 * button shown when there is a next period. Rows are built by onCreateViewHolder and filled by
 * bindItem through bindOrderShow, and each row holder owns its own GridImgAdapter whose tiles are
 * sized from the screen width. Click handlers use the holder's layout position to pick the item
 * from items, then open the goods detail, the poster's page or a picture viewer.
 */
package com.ralvozo.koudai.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.common.PictureViewActivity;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.activitys.rank.RankPersonalActivity;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.response.ordershow.OrderShowSubData;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.views.glideview.GlideCircleTransform;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

/**
 * @类 描 述：晒单
 *
 */
public class OrderShowAdapter extends BaseRecyclerAdapter<OrderShowSubData, RecyclerView.ViewHolder> {

    /**
     * Used for image loading, tile sizing and starting activities; the click handlers cast it to
     * Activity, so an Activity must be passed.
     */
    private Context context;
    public OrderShowAdapter(Context context) {
        this.context = context;
    }

    protected void bindOrderShow(OrderShowViewHolder orderShowViewHolder, OrderShowSubData orderShabi) {
        // The avatar is center-cropped, then passed through GlideCircleTransform with the ccc
        // color; personal_head_user shows until the image loads.
        Glide.with(context).load(orderShabi.getHeadimgurl()).transform(new CenterCrop(context), new GlideCircleTransform
                (context, 0.5f, context.getResources().getColor(R.color.lg_color_ccc))).crossFade().placeholder
                (R.mipmap.personal_head_user).into(orderShowViewHolder.mHeadImg);
        orderShowViewHolder.mUserName.setText(orderShabi.getNickname());
        orderShowViewHolder.mGoodsName.setText("获得商品：" + orderShabi.getGoods_name());
        orderShowViewHolder.mCommentTime.setText(orderShabi.getCreate_time());
        orderShowViewHolder.mCommentPeriod.setText("第" + orderShabi.getGoods_no() + "期");
        // Null or empty share text hides the content view with GONE, so it takes no space instead
        // of leaving a blank line.
        if (!TextUtils.isEmpty(orderShabi.getShare_content())) {
            orderShowViewHolder.mContent.setVisibility(View.VISIBLE);
            orderShowViewHolder.mContent.setText(orderShabi.getShare_content());
        } else {
            orderShowViewHolder.mContent.setVisibility(View.GONE);
        }
        orderShowViewHolder.mGoodsImgRecyclerview.getAdapter().notifyDataSetChanged();
        // A null picture list hides the grid; a non-null list, even an empty one, shows the grid
        // and hands the URLs to this row's grid adapter.
        if (orderShabi.getShare_picture() != null) {
            orderShowViewHolder.mGoodsImgRecyclerview.setVisibility(View.VISIBLE);
            //给网格布局的adapter设置数据
            orderShowViewHolder.gridAdapter.replaceItems(orderShabi.getShare_picture());
        } else {
            orderShowViewHolder.mGoodsImgRecyclerview.setVisibility(View.GONE);
        }

        // A next_period of 0 hides the try button; any other value is the id that onGo2GoodsDetail
        // sends to the detail screen.
        if(orderShabi.getNext_period() != 0)
            orderShowViewHolder.mTry.setVisibility(View.VISIBLE);
        else
            orderShowViewHolder.mTry.setVisibility(View.GONE);
    }

    public OrderShowViewHolder createOrderShowViewHolder(ViewGroup parent, int viewType) {
        return new OrderShowViewHolder(inflateView(parent, R.layout.list_item_comment));
    }

    /**
     * Fills one row's picture grid; its items are image URLs, and every tile is a square of
     * itemSize pixels.
     */
    public class GridImgAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder>{

        private Context context;
        private int itemSize;

        public GridImgAdapter(Context context, int itemSize) {
            this.context = context;
            this.itemSize = itemSize;
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, String item) {
            bindImage((GridImgViewHoler) holder, item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGridImgViewHolder(parent, viewType);
        }

        /**
         * fitCenter keeps the whole picture visible inside the square tile; common_default_img_1_1
         * shows while the image loads.
         */
        protected void bindImage(GridImgViewHoler GridImgViewHoler, String key) {
            Glide.with(context).load(key).fitCenter().placeholder(R.mipmap
                    .common_default_img_1_1)
                    .into(GridImgViewHoler.image);

        }

        public GridImgViewHoler createGridImgViewHolder(ViewGroup parent, int viewType) {
            return new GridImgViewHoler(inflateView(parent, R.layout.list_item_grid_img));
        }

        class GridImgViewHoler extends RecyclerView.ViewHolder {

            ImageView image;

            public GridImgViewHoler(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.list_item_grid_imgview);
                //动态为item项设置宽高
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize, itemSize);
                int margin = DimenUtils.dip2px(context, 6);
                params.setMargins(margin, 0, 0, margin);
                itemView.findViewById(R.id.list_item_grid_cardview).setLayoutParams(params);
                itemView.findViewById(R.id.list_item_grid_cardview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is negative while the holder is not laid out, so such
                        // a click is ignored instead of sending an invalid index.
                        if (getLayoutPosition()>=0){

                            Intent intent = new Intent(context, PictureViewActivity.class);
                            intent.putExtra("images_current_index",getLayoutPosition());
                            // Here items resolves to GridImgAdapter's URL list, so the viewer
                            // receives every picture of this post plus the index of the tapped
                            // one.
                            intent.putStringArrayListExtra("images_extra_list", (ArrayList<String>) items);
                            context.startActivity(intent);
                            ((Activity)context).overridePendingTransition(R.anim.slide_in,R.anim.fade_out);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, OrderShowSubData item) {
        bindOrderShow((OrderShowViewHolder) holder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderShowViewHolder(parent, viewType);
    }

     class OrderShowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_head)
        ImageView mHeadImg;
        @BindView(R.id.comment_username)
        TextView mUserName;
        @BindView(R.id.comment_goodsname)
        TextView mGoodsName;
        @BindView(R.id.comment_content)
        TextView mContent;
        @BindView(R.id.comment_image_recyclerview)
        RecyclerView mGoodsImgRecyclerview;
        @BindView(R.id.comment_time)
        TextView mCommentTime;
        @BindView(R.id.comment_period)
        TextView mCommentPeriod;
        @BindView(R.id.comment_try)
        ImageView mTry;
        //晒图网格的adapter
        GridImgAdapter gridAdapter;



        OrderShowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mGoodsImgRecyclerview.setLayoutManager(new GridLayoutManager(context, 3));
            //初始化网格布局的适配器
            int itemSize = (DimenUtils.getScreenWidth(context) - DimenUtils.dip2px(context, 87)) / 3;
            // The grid adapter is created once per holder, so recycled rows reuse it and
            // bindOrderShow only replaces its items.
            gridAdapter = new GridImgAdapter(context, itemSize);
            mGoodsImgRecyclerview.setAdapter(gridAdapter);
        }


        @OnClick(R.id.comment_try)
        void onGo2GoodsDetail() {
            if (getLayoutPosition() >= 0){
                //进入商品详情
                TalkingDataHelper.getInstance().trackEvent(context, "晒单分享-进入商品详情", "");
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // The next period id from the tapped row's item becomes the detail screen's
                // extra_period_id.
                intent.putExtra("extra_period_id", items.get(getLayoutPosition()).getNext_period());
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }

        @OnClick(R.id.comment_head)
        void onClickHeadImage() {
            // Same position guard as in onGo2GoodsDetail; when the item has no herf_url, the tap
            // does nothing.
            if (getLayoutPosition() < 0) return;
            // 跳转到用户详情
            String herf_url = items.get(getLayoutPosition()).getHerf_url();
            if (herf_url != null) {
                Intent intent = new Intent(context, RankPersonalActivity.class);
                // The personal page address is a fixed prefix followed by herf_url as its query
                // string.
                intent.putExtra("extra_url", "http://m.shop.example/?" + herf_url);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }
    }
}
