/*
 * A RecyclerView adapter for a popularity ranking, with two kinds of row: a header that shows the
 * top three entries and plain data rows for the rest. getItemViewType gives each item's type
 * ordinal, onCreateViewHolder maps that ordinal to a layout and holder, and bindItem picks the
 * bind method by holder class and casts the item to the matching model. Both holders load avatars
 * with Glide and fill in names and amounts. On a tap they start RankPersonalActivity with a URL
 * built from a fixed prefix plus the entry's href value, then play a right-to-left slide
 * transition. The context from the constructor serves Glide, the intents and the transition.
 */
package com.ralvozo.koudai.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.rank.RankPersonalActivity;
import com.ralvozo.koudai.models.rankuser.RankUserData;
import com.ralvozo.koudai.models.rankuser.RankUserItem;
import com.ralvozo.koudai.models.rankuser.RankUserTop;
import com.ralvozo.koudai.response.rankuser.RankUserSubDataRep;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 排行榜人气排行 adapter
 */
public class RankUserAdapter extends BaseRecyclerAdapter<RankUserItem, RecyclerView.ViewHolder> {

    /**
     * Click handlers cast this to Activity to set the transition, so it must be an Activity; any
     * other Context fails with ClassCastException on the first tap.
     */
    private Context context;

    public RankUserAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, and onCreateViewHolder compares against the same
        // ordinals, so the two stay consistent even if the enum is reordered.
        return items.get(position).getItemType().ordinal();
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, RankUserItem item) {
        // The holder class matches the item's class only because both derive from the same type
        // ordinal. An item whose type enum disagrees with its actual class would fail in the cast.
        if (holder instanceof RankUserDataHolder) {
            ((RankUserDataHolder) holder).bindData((RankUserData) item);
        } else if (holder instanceof RankUserTopHolder) {
            ((RankUserTopHolder) holder).bindTop((RankUserTop) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // ITEM_TYPE_DATA inflates list_item_rank_user into a data holder, and ITEM_TYPE_TOP
        // inflates list_item_rank_top into the header holder.
        if (viewType == RankUserItem.RankUserItemType.ITEM_TYPE_DATA.ordinal()) {
            viewHolder = new RankUserDataHolder(inflateView(parent, R.layout.list_item_rank_user)
            );
        } else if (viewType == RankUserItem.RankUserItemType.ITEM_TYPE_TOP.ordinal()) {
            viewHolder = new RankUserTopHolder(inflateView(parent, R.layout.list_item_rank_top)
            );
        }
        return viewHolder;
    }

    /**
     * 数据
     */
    class RankUserDataHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_ranknum)
        TextView mRankNum;
        @BindView(R.id.list_item_rank_name)
        TextView mRankName;
        @BindView(R.id.list_item_rank_money)
        TextView mMoney;
        @BindView(R.id.list_item_userimg)
        CircleImageView mUserImg;

        /**
         * Bound to the row root through the view binding; the binding's debouncing listener
         * decides when this runs.
         */
        @OnClick(R.id.list_item_rank_root)
        void onClickRoot() {
            // getLayoutPosition is -1 while the row is not laid out, for example during a removal,
            // so the guard skips a tap that has no valid index.
            if (getLayoutPosition() >= 0) {
                // The entry is read from items at tap time, not captured at bind time. For a href
                // value of "id=5", the URL is the fixed prefix followed by "id=5".
                String url = "http://m.rankhost.example/?" + ((RankUserData) items.get(getLayoutPosition())).getHerf_url();
                Intent i = new Intent(context, RankPersonalActivity.class);
                // RankPersonalActivity receives the full URL under the key extra_url; each of the
                // header's six click listeners uses the same key and prefix.
                i.putExtra("extra_url",url);
                context.startActivity(i);
                ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }

        public RankUserDataHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView and wires onClickRoot. It must run
            // before bindData, which writes to those fields.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(RankUserData src) {
            // A ViewTarget ties the request to mUserImg, so when a recycled row starts a new load,
            // Glide clears the earlier request for that view. The placeholder is shown when
            // loading starts and is replaced when the image is ready.
            Glide.with(context)
                    .load(src.getHeadingurl())
                    .placeholder(R.mipmap.common_default_img_1_1)
                    .into(new ViewTarget<CircleImageView, GlideDrawable>(mUserImg) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            mUserImg.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            setDrawable(glideDrawable, glideAnimation);
                        }

                        // Receives only the drawable; the animation argument is not used, so the
                        // avatar appears without a transition.
                        public void setDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            mUserImg.setImageDrawable(resource);
                        }
                    });
            mRankName.setText(src.getNickname());
            mMoney.setText(src.getGoods_price());
            // Data rows are numbered after the three places the header shows. With the header at
            // position 0, the row at position 1 shows rank 4, and position 2 shows 5.
            mRankNum.setText(String.valueOf((getAdapterPosition() + 3)));
        }

    }

    /**
     * 置顶
     */
    class RankUserTopHolder extends RecyclerView.ViewHolder {

        /**
         * The header holder binds three places with the same four views each: avatar, name, amount
         * and container layout.
         */
        @BindView(R.id.rank_user_sec_head)
        CircleImageView mSecHead;
        @BindView(R.id.rank_user_fir_head)
        CircleImageView mFirHead;
        @BindView(R.id.rank_user_thr_head)
        CircleImageView mThrHead;

        @BindView(R.id.rank_user_sec_name)
        TextView mSecName;
        @BindView(R.id.rank_user_fir_name)
        TextView mFirName;
        @BindView(R.id.rank_user_thr_name)
        TextView mThrName;

        @BindView(R.id.rank_user_sec_money)
        TextView mSecMoney;
        @BindView(R.id.rank_user_fir_money)
        TextView mFirMoney;
        @BindView(R.id.rank_user_thr_money)
        TextView mThrMoney;

        @BindView(R.id.rank_user_second_layout)
        LinearLayout mSecLayout;
        @BindView(R.id.rank_user_first_layout)
        LinearLayout mFirLayout;
        @BindView(R.id.rank_user_third_layout)
        LinearLayout mThrLayout;

        /**
         * Binds the twelve header fields from itemView before bindTop can use them.
         */
        public RankUserTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the header from the three entries. Each place takes one of two paths: a present
         * entry gets its avatar, amount, name and click listeners, and a missing one gets defaults
         * with its listeners cleared. Every branch writes all four views, so a recycled header
         * keeps nothing from its previous entry.
         */
        public void bindTop(RankUserTop src) {

            // The entries are final so the anonymous click listeners below can capture them; each
            // tap reads the entry captured at the last bind.
            final RankUserSubDataRep rankUserTop1 = src.getTop1();
            final RankUserSubDataRep rankUserTop2 = src.getTop2();
            final RankUserSubDataRep rankUserTop3 = src.getTop3();

            if (rankUserTop1 != null) {
                // TextUtils.isEmpty is true for both null and "", and in either case the avatar is
                // set to the default image directly, without starting a Glide load.
                if (!TextUtils.isEmpty(rankUserTop1.getHeadingurl()))
                    Glide.with(context)
                            .load(rankUserTop1.getHeadingurl())
                            .placeholder(R.mipmap.common_default_img_1_1)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    setDrawable(glideDrawable, glideAnimation);
                                }

                                // A SimpleTarget is not attached to a view, so the loaded drawable
                                // is written to mFirHead by hand here.
                                public void setDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    mFirHead.setImageDrawable(resource);
                                }
                            });
                else
                    mFirHead.setImageResource(R.mipmap.common_default_img_1_1);
                mFirMoney.setText(rankUserTop1.getGoods_price());
                mFirName.setText(rankUserTop1.getNickname());


                // The avatar and its container open the same profile page, so a tap anywhere in
                // the first place's block works.
                mFirHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://m.rankhost.example/?" + rankUserTop1.getHerf_url();
                        Intent i = new Intent(context, RankPersonalActivity.class);
                        i.putExtra("extra_url",url);
                        context.startActivity(i);
                        ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });
                mFirLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://m.rankhost.example/?" + rankUserTop1.getHerf_url();
                        Intent i = new Intent(context, RankPersonalActivity.class);
                        i.putExtra("extra_url",url);
                        context.startActivity(i);
                        ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });
            } else {
                // A missing first entry shows an amount of "0" and the text 未上榜 (not ranked).
                mFirMoney.setText("0");
                mFirName.setText("未上榜");

                // The default avatar goes through Glide as a resource id rather than straight onto
                // the view.
                Glide.with(context)
                        .load(Integer.valueOf(R.mipmap.common_default_img_1_1))
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                setDrawable(glideDrawable, glideAnimation);
                            }

                            public void setDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                mFirHead.setImageDrawable(resource);
                            }
                        });
                // Clearing the listeners stops a recycled header from opening the profile of an
                // entry that is no longer shown.
                mFirHead.setOnClickListener(null);
                mFirLayout.setOnClickListener(null);
            }

            // Second place follows the same steps as first, on the sec views.
            if (rankUserTop2 != null) {
                if (!TextUtils.isEmpty(rankUserTop2.getHeadingurl()))
                    Glide.with(context)
                            .load(rankUserTop2.getHeadingurl())
                            .placeholder(R.mipmap.common_default_img_1_1)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    setDrawable(glideDrawable, glideAnimation);
                                }

                                public void setDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    mSecHead.setImageDrawable(resource);
                                }
                            });
                else
                    mSecHead.setImageResource(R.mipmap.common_default_img_1_1);
                mSecMoney.setText(rankUserTop2.getGoods_price());
                mSecName.setText(rankUserTop2.getNickname());


                mSecHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://m.rankhost.example/?" + rankUserTop2.getHerf_url();
                        Intent i = new Intent(context, RankPersonalActivity.class);
                        i.putExtra("extra_url",url);
                        context.startActivity(i);
                        ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });

                mSecLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://m.rankhost.example/?" + rankUserTop2.getHerf_url();
                        Intent i = new Intent(context, RankPersonalActivity.class);
                        i.putExtra("extra_url",url);
                        context.startActivity(i);
                        ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });
            } else {
                // A missing second entry gets the same defaults as a missing first one.
                mSecMoney.setText("0");
                mSecName.setText("未上榜");

                Glide.with(context)
                        .load(Integer.valueOf(R.mipmap.common_default_img_1_1))
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                setDrawable(glideDrawable, glideAnimation);
                            }

                            public void setDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                mSecHead.setImageDrawable(resource);
                            }
                        });
                mSecHead.setOnClickListener(null);
                mSecLayout.setOnClickListener(null);
            }

            // Third place repeats the pattern but sets its listeners before the text, which gives
            // the same result because nothing here depends on that order.
            if (rankUserTop3 != null) {
                if (!TextUtils.isEmpty(rankUserTop3.getHeadingurl()))
                    Glide.with(context)
                            .load(rankUserTop3.getHeadingurl())
                            .placeholder(R.mipmap.common_default_img_1_1)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    setDrawable(glideDrawable, glideAnimation);
                                }

                                public void setDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    mThrHead.setImageDrawable(resource);
                                }
                            });
                else
                    mThrHead.setImageResource(R.mipmap.common_default_img_1_1);
                mThrHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://m.rankhost.example/?" + rankUserTop3.getHerf_url();
                        Intent i = new Intent(context, RankPersonalActivity.class);
                        i.putExtra("extra_url",url);
                        context.startActivity(i);
                        ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });

                mThrLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://m.rankhost.example/?" + rankUserTop3.getHerf_url();
                        Intent i = new Intent(context, RankPersonalActivity.class);
                        i.putExtra("extra_url",url);
                        context.startActivity(i);
                        ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });
                mThrMoney.setText(rankUserTop3.getGoods_price());
                mThrName.setText(rankUserTop3.getNickname());
            } else {
                // A missing third entry gets the same "0" and 未上榜 defaults.
                mThrMoney.setText("0");
                mThrName.setText("未上榜");

                Glide.with(context)
                        .load(Integer.valueOf(R.mipmap.common_default_img_1_1))
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                setDrawable(glideDrawable, glideAnimation);
                            }

                            public void setDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                mThrHead.setImageDrawable(resource);
                            }
                        });
                // As with the other places, clearing both listeners keeps the third place from
                // opening a stale profile.
                mThrHead.setOnClickListener(null);
                mThrLayout.setOnClickListener(null);
            }
        }

    }

}
