/*
 * Feeds a home list of mixed rows: a header banner, a grid of tool icons, two-up goods rows, a
 * choose bar menu and a more bar. getItemViewType returns the ordinal of each item's type, and
 * onCreateViewHolder maps that ordinal back to one of five holder classes and its layout. bindItem
 * then dispatches on the holder's class, and each holder casts the item to the model it expects.
 * The constructor's context, the menu callback and the last choose bar holder are shared, letting
 * the host drive the menu after rows are built.
 */
package com.ralvozo.koudai.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.models.home.HomeItem;
import com.ralvozo.koudai.models.home.HomeItemBanner;
import com.ralvozo.koudai.models.home.HomeItemGoods;
import com.ralvozo.koudai.models.home.HomeItemMenuIcon;
import com.ralvozo.koudai.response.homeindex.HomeIndexDataBanner;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.views.HomeMenuView;
import com.ralvozo.koudai.views.NetworkBannerHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeAdapter
 */
public class HomeAdapter extends BaseRecyclerAdapter<HomeItem, RecyclerView.ViewHolder> {

    /**
     * Every holder uses this for screen metrics, Glide and starting activities, and the goods
     * click handlers cast it to Activity, so it must be an Activity for those clicks to work.
     */
    private Context context;

    public HomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds only the most recently created choose bar holder so updateChooseBar can reach it
     * without a lookup; it stays null until such a row is created.
     */
    private ChooseBarViewHolder chooseBarViewHolder;
    /**
     * Read only in the ChooseBarViewHolder constructor, so it reaches a holder only if it is set
     * before that holder is created.
     */
    private HomeMenuView.HomeMenuCallBack menuCallBack;
    private final String tag = HomeAdapter.class.getSimpleName();
    /**
     * The loop never breaks, so it returns the index of the last choose bar item, or -1 when there
     * is none; for example, the types [banner, tools, choose bar, goods] give 2.
     */
    public int findChooseBarPosition() {
        int position = -1;
        for (int i=0; i < items.size(); i++) {
            if (items.get(i).getmItemType() == HomeItem.HomeItemType.ITEM_TYPE_CHOOSE_BAR) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Call this before the list creates its choose bar row; a holder that already exists keeps
     * whatever callback it got, or none.
     */
    public void setMenuCallBack(HomeMenuView.HomeMenuCallBack callBack) {
        this.menuCallBack = callBack;
    }

    /**
     * Does nothing until a choose bar holder exists; otherwise it updates the selected menu entry
     * first, then the up or down state for that same position.
     */
    public void updateChooseBar(int menuPosition, int status) {
        if (chooseBarViewHolder != null) {
            chooseBarViewHolder.updateChooseUI(menuPosition);
            chooseBarViewHolder.updateChooseUpDownUI(menuPosition, status);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, and onCreateViewHolder compares against the same
        // ordinals, so reordering HomeItemType constants shifts both sides together.
        return items.get(position).getmItemType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == HomeItem.HomeItemType.ITEM_TYPE_HEADER_BANNER.ordinal()) {
            holder = new HeaderBannerViewHolder(inflateView(parent, R.layout.list_item_home_banner));
        } else if(viewType == HomeItem.HomeItemType.ITEM_TYPE_AUTO_TOOLS.ordinal()) {
            holder = new AutoToolsViewHolder(inflateView(parent, R.layout.list_item_home_auto_tools));
        } else if(viewType == HomeItem.HomeItemType.ITEM_TYPE_GOODS.ordinal()) {
            holder = new GoodsViewHolder(inflateView(parent, R.layout.list_item_home_goods));
        } else if(viewType == HomeItem.HomeItemType.ITEM_TYPE_MORE_BAR.ordinal()) {
            holder = new MoreBarViewHolder(inflateView(parent, R.layout.list_item_home_more_bar));
        } else if (viewType == HomeItem.HomeItemType.ITEM_TYPE_CHOOSE_BAR.ordinal()) {
            // The new holder is also kept in the field so later updateChooseBar calls target this
            // row.
            chooseBarViewHolder = new ChooseBarViewHolder(inflateView(parent, R.layout.list_item_home_choose_bar));
            holder = chooseBarViewHolder;
        }
        return holder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, HomeItem item) {
        // The holder classes are unrelated siblings, so the order of these instanceof checks does
        // not change which branch runs; a holder of any other class is left unbound.
        if (holder instanceof HeaderBannerViewHolder) {
            ((HeaderBannerViewHolder) holder).bindItem(item);
        } else if (holder instanceof AutoToolsViewHolder) {
            ((AutoToolsViewHolder) holder).bindItem(item);
        } else if (holder instanceof MoreBarViewHolder) {
            ((MoreBarViewHolder) holder).bindItem(item);
        } else if (holder instanceof ChooseBarViewHolder) {
            ((ChooseBarViewHolder) holder).bindItem(item);
        } else if (holder instanceof GoodsViewHolder) {
            ((GoodsViewHolder) holder).bindItem(item);
        }
    }

    /**
     * Setup that does not depend on data is done once in the constructor, while pages and clicks
     * are set again on each bind.
     */
    class HeaderBannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_home_native_banner)
        ConvenientBanner<String> banners;

        HeaderBannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //设置banner的高宽
            banners.getLayoutParams().height = DimenUtils.getScreenWidth(context)/2; //banners长宽比是2：1，写死
            // The page transformer is installed with reverse drawing order set to true.
            banners.getViewPager().setPageTransformer(true, new DefaultTransformer());
            banners.setPageIndicator(new int[]{R.mipmap.banner_indicator_unfocus, R.mipmap.banner_indicator_focus}); //pointview
            banners.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT); //pointview alignment
        }

        void bindItem(final HomeItem item) {
            final HomeItemBanner itemBanner = (HomeItemBanner) item;
            banners.setCanLoop(true);
            // URLs are collected in the same order as getBanners, so a clicked page position
            // indexes the matching banner entry in the click handler.
            List<String> bannerurls = new ArrayList<>();
            for (int i = 0; i < itemBanner.getBanners().size(); i++) {
                bannerurls.add(itemBanner.getBanners().get(i).getPicture_url());
            }

            // The isTurning check keeps a rebind from restarting the timer; once started, pages
            // advance every 5000 ms.
            if(!banners.isTurning()){
                banners.startTurning(5000L);
            }
            // Each page view comes from a new NetworkBannerHolderView made by this creator, fed
            // with one URL from bannerurls.
            banners.setPages(new CBViewHolderCreator() {
                @Override
                public NetworkBannerHolderView createHolder(){
                    return new NetworkBannerHolderView();
                }
            }, bannerurls).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The page position is looked up in the itemBanner captured by this bind, so
                    // the link, title and parameters passed on belong to the same entry whose
                    // picture was shown.
                    HomeIndexDataBanner clickItem = itemBanner.getBanners().get(position);
                    H5Utils.handleBannerClick(context, clickItem.getAdv_type(), clickItem.getLink(), clickItem.getTitle(), clickItem.getJq_params());
                }
            });
        }
    }

    class AutoToolsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_home_auto_tools_recyclerview)
        RecyclerView mRecyclerview;

        public AutoToolsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindItem(HomeItem item) {
            HomeItemMenuIcon itemIcon = (HomeItemMenuIcon) item;
            //设置Gridlayoutmanager的面板属性
            int size=itemIcon.getData().size();
            // The column count depends on the icon count. Counts such as 3, 6 or 9 use 3 columns
            // for full rows, while any other count uses 4: 8 icons fill two rows, and 5 leave one
            // icon on the second row.
            if (size%3==0){
                mRecyclerview.setLayoutManager(new GridLayoutManager(context,3));
            }
            else
                mRecyclerview.setLayoutManager(new GridLayoutManager(context,4));
            // A new layout manager and AutoToolsAdapter are made on every bind, so a recycled row
            // shows only the icons of the item it was last bound to.
            AutoToolsAdapter adapter = new AutoToolsAdapter(context);
            adapter.replaceItems(itemIcon.getData());
            mRecyclerview.setAdapter(adapter);
        }
    }

    class ChooseBarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_choosebar_menu)
        HomeMenuView mMenuView;

        ChooseBarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The callback is read at construction only; if it is null now, this holder's menu
            // does not receive one from a later setMenuCallBack.
            if (menuCallBack != null) {
                mMenuView.setMenuCallBack(menuCallBack);
            }
        }

        void bindItem(HomeItem item) {

        }

        /**
         * Both update methods only forward to the menu view, and updateChooseBar calls them in
         * this order.
         */
        void updateChooseUI(int menuPosition) {
            mMenuView.updateChooseUI(menuPosition);
        }

        void updateChooseUpDownUI(int menuPosition, int status) {
            mMenuView.updateChooseUpDownUI(menuPosition, status);
        }
    }

    class MoreBarViewHolder extends RecyclerView.ViewHolder {
        MoreBarViewHolder(View itemView) {
            super(itemView);
        }

        void bindItem(HomeItem item) {
        }
    }

    /**
     * A row with two goods slots side by side; on every bind each slot is filled or hidden from
     * one HomeItemGoods.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_home_goods_data1)
        LinearLayout mGoods1;
        @BindView(R.id.list_item_home_goods_data2)
        LinearLayout mGoods2;

        GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindItem(HomeItem item) {
            final HomeItemGoods goods = (HomeItemGoods) item;
            // A missing first goods hides the slot with INVISIBLE rather than GONE, so it keeps
            // its space and the second slot stays in its own column.
            if (goods.getmGoods1() != null) {
                mGoods1.setVisibility(View.VISIBLE);
                mGoods1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //talkingdata事件
                        TalkingDataHelper.getInstance().onEvent(context,"首页-进入商品详情", "");
                        // Opens the detail screen for this goods, passing its pid under
                        // extra_period_id; the goods is read from the item captured at bind time.
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        intent.putExtra("extra_period_id", goods.getmGoods1().getPid());
                        // overridePendingTransition takes effect only right after startActivity,
                        // so the slide animation must follow this call; the cast needs context to
                        // be an Activity.
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });
                // Child views are looked up by id inside this slot on each bind, because the slots
                // have no bound fields of their own.
                ImageView mImgView = (ImageView) mGoods1.findViewById(R.id.goods_img);
                FrameLayout frameLayout = (FrameLayout) mGoods1.findViewById(R.id.goods_img_layout);
                // Uses the same square side as GoodsGridAdapter, half of getScreenWidth minus
                // dip2px(context, 48), but here it sizes the frame around the image.
                int length = (DimenUtils.getScreenWidth(context) / 2 ) - DimenUtils.dip2px(context, 48.0F);
                frameLayout.getLayoutParams().width = length;
                frameLayout.getLayoutParams().height = length;
                TextView mGoodsTilte = (TextView) mGoods1.findViewById(R.id.goods_title);
                TextView mGoodsAllAmounts = (TextView) mGoods1.findViewById(R.id.goods_all_amounts);
                mGoodsAllAmounts.setText(String.valueOf(goods.getmGoods1().getTotal_number()));
                ProgressBar mGoodsProgress = (ProgressBar) mGoods1.findViewById(R.id.goods_progress);
                Glide.with(context).load(goods.getmGoods1().getPic_url()).placeholder(R.mipmap.common_default_img_1).centerCrop().into(mImgView);
                mGoodsTilte.setText(goods.getmGoods1().getGoods_name());
                // process_rate is parsed as a decimal string and truncated, and parseDouble throws
                // on null or non-numeric text. For example, "3.7" becomes 3 and then 10, "0.4"
                // becomes 0 and stays 0, and "45.9" becomes 45.
                int pro = (int) Double.parseDouble(goods.getmGoods1().getProcess_rate());
                // A truncated rate from 1 to 10 is raised to 10, so a goods with any progress
                // shows a visible bar.
                if (pro <= 10 && pro > 0) pro = 10;
                mGoodsProgress.setProgress(pro);
            } else {
                mGoods1.setVisibility(View.INVISIBLE);
            }
            // The second slot follows the same rules as the first, reading getmGoods2 instead.
            if (goods.getmGoods2() != null) {
                mGoods2.setVisibility(View.VISIBLE);
                mGoods2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //talkingdata事件
                        TalkingDataHelper.getInstance().onEvent(context,"首页-进入商品详情", "");
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        intent.putExtra("extra_period_id", goods.getmGoods2().getPid());
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });
                ImageView mImgView = (ImageView) mGoods2.findViewById(R.id.goods_img);
                FrameLayout frameLayout = (FrameLayout) mGoods2.findViewById(R.id.goods_img_layout);
                int length = (DimenUtils.getScreenWidth(context) / 2) - DimenUtils.dip2px(context, 48.0F);
                frameLayout.getLayoutParams().width = length;
                frameLayout.getLayoutParams().height = length;
                TextView mGoodsTilte = (TextView) mGoods2.findViewById(R.id.goods_title);
                TextView mGoodsAllAmounts = (TextView) mGoods2.findViewById(R.id.goods_all_amounts);
                mGoodsAllAmounts.setText(String.valueOf(goods.getmGoods2().getTotal_number()));
                ProgressBar mGoodsProgress = (ProgressBar) mGoods2.findViewById(R.id.goods_progress);
                Glide.with(context).load(goods.getmGoods2().getPic_url()).placeholder(R.mipmap.common_default_img_1).centerCrop().into(mImgView);
                mGoodsTilte.setText(goods.getmGoods2().getGoods_name());
                int pro = (int) Double.parseDouble(goods.getmGoods2().getProcess_rate());
                if (pro <= 10 && pro > 0) pro = 10;
                mGoodsProgress.setProgress(pro);
            } else {
                mGoods2.setVisibility(View.INVISIBLE);
            }
        }
    }

}
