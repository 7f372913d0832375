/*
 * Shows product categories as a horizontal row of tabs plus a popup list, with the goods of the
 * chosen category in a vertical list below. It is the IClassifyView for ClassifyPresenter:
 * loadData creates the presenter, onResume asks it to load categories, and it answers through
 * showCategories, selectCategory, showGoods and the loading, empty and content visibility setters.
 * Tab taps, popup taps and the retry button each turn the loading view on and hand a category id
 * and position to the presenter. The presenter fetches the goods and then calls selectCategory to
 * move the highlight.
 */
package com.ralvozo.koudai.activitys.classify;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseActivity;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.adapters.ClassifyGoodsBuyAdapter;
import com.ralvozo.koudai.adapters.ClassifyTitleAdapter;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.response.category.CateDetailSubData;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.Eyes;
import com.ralvozo.koudai.views.ClassifyPopupWindow;
import com.ralvozo.koudai.views.ClassifyTitleView;

import java.util.List;
import java.util.Map;

public class ClassifyActivity extends BaseActivity implements IClassifyView {
    private static final String TAG = ClassifyActivity.class.getSimpleName();

    @BindView(R.id.classify_contentview)
    LinearLayout mContentView;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingLayout;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoResultLayout;
    @BindView(R.id.classify_content_recyclerview)
    RecyclerView mContentRecyclerView;
    @BindView(R.id.classify_show_textview)
    CheckedTextView mShowCheckTextView;
    @BindView(R.id.classify_cell_line)
    View mLine;
    @BindView(R.id.classify_title_layout)
    LinearLayout mTitleLayout;
    @BindView(R.id.classify_title_scrollview)
    HorizontalScrollView mScrollview;
    @BindView(R.id.main_home_titlebar)
    FrameLayout mTitleBarLayout; //页面标题栏

    /**
     * Null until loadData runs, which is why onResume checks it before loading.
     */
    private ClassifyPresenter presenter;
    private ClassifyPopupWindow popupWindow;
    private ClassifyGoodsBuyAdapter goodsAdapter;

    /**
     * Position of the category whose goods were last shown, so selecting the same tab again keeps
     * the goods list where it was scrolled.
     */
    private int selectedPosition = 0;

    @OnClick(R.id.classify_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The isFinishing guard keeps a second back press or back-button tap from finishing again
        // and replaying the exit animation.
        if (!isFinishing()) {
            finish();
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page tracking starts here and is closed by the matching pageEnd in onPause.
        TalkingDataHelper.getInstance().pageStart(activity, "");
        // Categories are reloaded on every resume, so returning to the screen rebuilds the tabs
        // and, through the presenter, reloads the goods of the remembered category.
        if (presenter != null) {
            presenter.loadCategories();
        }
        Eyes.setStatusBarDarkMode(ClassifyActivity.this, true);

    }

    @Override
    protected void onPause() {
        super.onPause();

        TalkingDataHelper.getInstance().pageEnd(activity, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void loadData() {
        presenter = new ClassifyPresenter(activity, this);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        // The title bar height is the status bar height plus 48dp. Below KitKat the status bar
        // part is dropped and the height is 48dp alone.
        mTitleBarLayout.getLayoutParams().height = DimenUtils.getStatusBarHeight(activity)+
                DimenUtils.dpToPx(activity, 48.0F);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mTitleBarLayout.getLayoutParams().height =
                    DimenUtils.dpToPx(activity, 48.0F);
        }
        popupWindow = new ClassifyPopupWindow(activity);
        // However the popup is dismissed, the toggle text is unchecked, which keeps its checked
        // state in step with whether the popup is open.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mShowCheckTextView.setChecked(false);
            }
        });

        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        goodsAdapter = new ClassifyGoodsBuyAdapter(activity);
        mContentRecyclerView.setAdapter(goodsAdapter);
    }

    @OnClick(R.id.classify_show_textview)
    void onClickUpDown() {
        // Opens the popup anchored at the divider line or closes it, setting the checked state of
        // the toggle text to match.
        if (popupWindow.isShow()) {
            popupWindow.dismiss();
            mShowCheckTextView.setChecked(false);
        } else {
            popupWindow.show(mLine);
            mShowCheckTextView.setChecked(true);
        }
    }

    /**
     * Called by the presenter after goods load. It marks the popup row and the tab whose stored
     * position equals pos, and marks every other tab as not chosen.
     */
    @Override
    public void selectCategory(int pos) {
        //更新弹出框的状态
        popupWindow.setItemSelected(pos);
        //更新tab
        for (int i = 0; i < mTitleLayout.getChildCount(); i++) {
            ClassifyTitleView temp = (ClassifyTitleView) mTitleLayout.getChildAt(i);
            if (pos == temp.getCatepos()) {
                temp.setIsChoose(true);
            } else {
                temp.setIsChoose(false);
            }
        }

        //scrollview 位置处理
        mScrollview.scrollTo(0, 0);
        // Each tab is a quarter of the screen wide, so from pos 3 on the row scrolls by pos - 2
        // tab widths, which puts the chosen tab in the third of four visible slots. On a 1080px
        // screen, pos 5 scrolls 270 * 3 = 810px and shows tabs 3 to 6.
        if (pos >= 3) {
            mScrollview.scrollBy(DimenUtils.getScreenWidth(activity) / 4 * (pos - 2), 0);
        }

        // Only a change of category sends the goods list back to its top.
        if (selectedPosition != pos) {
            selectedPosition = pos;
            mContentRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showCategories(List<Map<String, String>> items) {
        // The row is rebuilt from scratch on each call, so a reload on resume replaces the tabs
        // rather than appending to them.
        mTitleLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final ClassifyTitleView titleView = new ClassifyTitleView(activity);
            // The fixed quarter-screen width is what the scroll math in selectCategory depends on.
            titleView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.getScreenWidth(activity) / 4, LinearLayout
                    .LayoutParams.MATCH_PARENT));
            titleView.setTitleText(items.get(i).get("title"));
            titleView.setIsChoose(false);
            // The list index is stored as the tab's position and the parsed cate_id as its id. A
            // tap sends both, so the presenter can load that category and later report the same
            // position back through selectCategory.
            titleView.setCatepos(i);
            titleView.setCateid(Integer.valueOf(items.get(i).get("cate_id")));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassifyActivity.this.setLoading(true);
                    presenter.selectCategory(titleView.getCateId(), titleView.getCatepos());
                }
            });
            mTitleLayout.addView(titleView);
        }

        popupWindow.setItems(items);
        // Popup rows follow the same path as tabs, using the row position and the cate_id from the
        // row's map.
        popupWindow.setOnItemClickListener(new ClassifyTitleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, Map<String, String> item) {
                ClassifyActivity.this.setLoading(true);
                presenter.selectCategory(Integer.valueOf(item.get("cate_id")), position);
            }
        });
    }

    @Override
    public void showGoods(List<CateDetailSubData> goods) {
        // The click listener is set again on each call. A tapped item opens the goods detail
        // screen, passing its pid as extra_period_id.
        goodsAdapter.replaceItems(goods);
        goodsAdapter.setOnItemClickListener(new ClassifyGoodsBuyAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, CateDetailSubData data) {
                TalkingDataHelper.getInstance().trackEvent(activity, "", "");

                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                intent.putExtra("extra_period_id", data.getPid());
                activity.startActivity(intent);
                ((Activity) activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }

    @Override
    public void clearGoods() {
        goodsAdapter.clearItems();
    }

    @Override
    public void setLoading(boolean isShow) {
        if (isShow) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmptyVisible(boolean isEmpty) {
        if (isEmpty) {
            mNoResultLayout.setVisibility(View.VISIBLE);
        } else {
            mNoResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentVisible(boolean isContent) {
        if (isContent) {
            mContentView.setVisibility(View.VISIBLE);
        } else {
            mContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyState(boolean isNetwork, String message) {
        // With isNetwork true, the retry button is shown and reloads the category list from the
        // start. Otherwise the button is hidden and only the message is shown.
        if (isNetwork) {
            mNoResultLayout.findViewById(R.id.common_nodata_btn).setVisibility(View.VISIBLE);
            mNoResultLayout.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassifyActivity.this.setLoading(true);
                    presenter.loadCategories();
                }
            });
        } else {
            mNoResultLayout.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
        }
        ((TextView) mNoResultLayout.findViewById(R.id.common_nodata_text)).setText(message);
    }
}
