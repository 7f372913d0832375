/*
 * Drives the category screen. loadCategories fetches the category list, turns it into maps for the
 * view, takes the id at the remembered position and calls loadGoods for it. categoryId and
 * selectedPosition are the state shared between these steps; they are set either from the list or
 * by selectCategory when the user taps a category. A successful goods request shows the content,
 * syncs the highlight and fills or clears the list. Failures and the offline case switch the view
 * to its empty state or show a toast.
 */
package com.ralvozo.koudai.activitys.classify;

import android.content.Context;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.response.category.CateDetail;
import com.ralvozo.koudai.response.category.CateTitle;
import com.ralvozo.koudai.response.category.CateTitleData;
import com.ralvozo.koudai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyPresenter {
    private IClassifyView view;
    private ClassifyModel model;
    private Context context;

    private int categoryId = 0;
    /**
     * Kept across reloads, so a category reload on resume reselects the tab the user last opened
     * rather than the first one.
     */
    private int selectedPosition = 0;

    public ClassifyPresenter(Context context, IClassifyView view) {
        this.view = view;
        this.model = new ClassifyModel();
        this.context = context;
    }

    public void selectCategory(int categoryId, int position) {
        this.categoryId = categoryId;
        this.selectedPosition = position;
        loadGoods();
    }

    public void loadCategories() {
        model.requestCategories(context, new IRequestModelCallBack() {
            @Override
            public void onSuccess(Object result) {
                CateTitle titles = (CateTitle) result;

                List<Map<String, String>> items = new ArrayList<Map<String, String>>();
                for (int i = 0; i < titles.getData().size(); i++) {
                    Map<String, String> item = new HashMap<String, String>();
                    // Each map holds title, cate_id as a decimal string, and tag, which is 1 only
                    // at the remembered position and 0 elsewhere. For example, with three
                    // categories and selectedPosition 1, the tags are 0, 1, 0.
                    item.put("title", ((CateTitleData) titles.getData().get(i)).getCate_title());
                    if (i == selectedPosition) {
                        item.put("tag", "1");
                    } else {
                        item.put("tag", "0");
                    }
                    item.put("cate_id", String.valueOf(((CateTitleData) titles.getData().get(i)).getCate_id()));
                    items.add(item);
                }
                view.showCategories(items);

                // categoryId is refreshed from the new list at the remembered position, so
                // loadGoods asks for whatever category now sits there.
                categoryId = Integer.valueOf(items.get(selectedPosition).get("cate_id"));
                loadGoods();
            }

            @Override
            public void onError(String message) {
                view.setLoading(false);
                view.setContentVisible(false);
                view.showEmptyState(true, message);
                view.setEmptyVisible(true);
            }

            @Override
            public void onStart() {
                view.setLoading(true);
            }

            // The model calls onComplete only when offline, so this shows the no-network message
            // with the retry button.
            @Override
            public void onComplete() {
                view.setLoading(false);
                view.setContentVisible(false);
                view.showEmptyState(true, context.getString(R.string.net_no_network));
                view.setEmptyVisible(true);
            }
        });
    }

    public void loadGoods() {
        model.requestGoods(context, categoryId, new IRequestModelCallBack() {
            @Override
            public void onSuccess(Object result) {
                view.setLoading(false);
                view.setContentVisible(true);
                view.setEmptyVisible(false);

                CateDetail datas = (CateDetail) result;
                // The highlight moves only after goods arrive, so a failed request leaves the
                // previously marked tab in place.
                view.selectCategory(selectedPosition);
                // A null list is reported with a toast saying the category has no goods yet, and
                // the list is emptied.
                if (datas.getData().getData_list() != null) {
                    view.showGoods(datas.getData().getData_list());
                } else {
                    ToastUtils.showShortToast(context, "该分类暂无商品");
                    view.clearGoods();
                }
            }

            // A failed goods request keeps the current content and list and only shows the
            // message.
            @Override
            public void onError(String message) {
                view.setLoading(false);
                ToastUtils.showShortToast(context, message);
            }

            // Nothing happens here: the category load and the tab and popup taps have already
            // turned the loading view on.
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                view.setLoading(false);
                view.setContentVisible(false);
                view.showEmptyState(true, context.getString(R.string.net_no_network));
                view.setEmptyVisible(true);
            }
        });
    }
}
