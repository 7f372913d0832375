/*
 * Shows a bottom popup for picking a three-level address (province, city, area) from lists loaded
 * through AddressSQLHelper, using one RecyclerView that drills down one level at a time. show()
 * dims the activity, places the popup and rebuilds the list for the current selection. A tap on a
 * row goes through the adapter's click listener to clickItemLogic, which updates mCurData and
 * loads the next level on a worker thread that hands the result back to the UI thread.
 * mCurDataList is the list the adapter draws and is swapped among the three level lists. isFinish
 * records whether a full pick was delivered; a dismiss without one clears the selection and
 * reports the empty data.
 */
package com.ralvozo.koudai.views.AddressView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressView {

    private Activity mContext;
    private PopupWindow mPopWindow;
    private Button mCancelBtn;
    private TextView mProvinceBtn;
    private TextView mCityBtn;
    private TextView mAreaBtn;
    private RecyclerView mRecyclerView;

    /**
     * Shares mCurDataList with the outer class, so each swap of that field must be followed by
     * notifyDataSetChanged for the rows to change.
     */
    private RecyclerAdapter mAdapter;
    /**
     * The single selection object passed to callbacks; it is changed in place, so the callback
     * receives the same instance on every delivery.
     */
    private AddressData mCurData;

    /**
     * Points at one of the three level lists rather than a copy, so isChosen flags set through it
     * also change that level list.
     */
    private List<AddressDataModel> mCurDataList;
    private List<AddressDataModel> mProvinceList;
    private List<AddressDataModel> mCityList;
    private List<AddressDataModel> mAreaList;
    /**
     * True after a complete pick was delivered or a default was set with setDefaultCurData; when
     * false at dismiss, the dismiss listener wipes mCurData and the lists.
     */
    private Boolean isFinish = false;

    /**
     * ColorCommon marks inactive tabs and unchosen rows; ColorSelected marks the active tab or the
     * chosen row.
     */
    private int ColorCommon = 0xff333333;
    private int ColorSelected = 0xFFFA2B2B;
    private AddressCallBack callBack;

    private AddressSQLHelper mSqlHelper;

    /**
     * getAddressData receives mCurData when a pick completes and again after a dismiss that wiped
     * it; isShow(true) follows show(), while isShow(false) is sent only on the wiping dismiss
     * path.
     */
    public interface AddressCallBack {
        void getAddressData(AddressData data);
        void isShow(Boolean flag);
    }

    /**
     * initAddressDialog must run before initData, because initData attaches listeners to the views
     * that initAddressDialog looks up; a reversed order would hit null views.
     */
    public AddressView(Activity context, AddressCallBack callBack) {
        mContext = context;
        initAddressDialog();
        initData();
        this.callBack = callBack;
    }

    /**
     * The next show() then rebuilds the lists from the stored ids instead of querying provinces.
     * Every field of the given data must be a non-null string, since showCurrentList calls isEmpty
     * on them, and any non-empty ids must parse as integers.
     */
    public void setDefaultCurData(AddressData data) {
        mCurData = data;
        isFinish = true;
    }

    public void show() {
        View layout = mPopWindow.getContentView();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopWindow.showAtLocation(new View(mContext), Gravity.BOTTOM, 0, 0);
        } else {
            // On API 24+ the popup is placed by an explicit y offset measured from the top
            layout.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = layout.getMeasuredHeight();
            // The y offset is the screen height minus the measured height, so a 300 px
            // layout on a 1920 px screen is shown at y 1620.
            mPopWindow.showAtLocation(new View(mContext), Gravity.NO_GRAVITY, 0,
                    DimenUtils.getScreenHeight(mContext) - height);
        }

        // These settings are applied after showAtLocation, so the update() call below is what
        // pushes them to the window already on screen.
        mPopWindow.setAnimationStyle(R.style.SlideAnimationStyle);
        mPopWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopWindow.setBackgroundDrawable(dw);
        // Dims the activity behind the popup to 40% alpha; the dismiss listener sets it back to 1.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.4f;
        mContext.getWindow().setAttributes(lp);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
                // A dismiss with no finished pick, such as from the cancel button or a tap
                // outside, resets every label, list and id to the state initData creates.
                if (!isFinish) {
                    mCurData.setProvince_id("");
                    mCurData.setProvince_name("");
                    mCurData.setCity_name("");
                    mCurData.setCity_id("");
                    mCurData.setArea_id("");
                    mCurData.setArea_name("");
                    mCityList = null;
                    mAreaList = null;
                    mProvinceList = null;
                    mProvinceBtn.setTextColor(ColorSelected);
                    mCityBtn.setTextColor(ColorSelected);
                    mAreaBtn.setTextColor(ColorSelected);
                    mProvinceBtn.setText("未选择");
                    mAreaBtn.setVisibility(View.INVISIBLE);
                    mCityBtn.setVisibility(View.INVISIBLE);
                    mCurDataList = null;
                    mAdapter.notifyDataSetChanged();
                    if (callBack != null) {
                        callBack.getAddressData(mCurData);
                        callBack.isShow(false);
                    }
                }
            }
        });
        mPopWindow.update();

        // Runs after the popup is visible so the list content and scroll position apply to the
        // shown RecyclerView.
        showCurrentList();

        if (callBack != null) {
            callBack.isShow(true);
        }
    }

    public AddressData getAddressData() {
        return mCurData;
    }

    public void dismiss() {
        mPopWindow.dismiss();
    }

    /**
     * The popup fills the width, wraps its content in height and is focusable. The city and area
     * tabs start hidden until a province has been picked.
     */
    private void initAddressDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.address_layout, null);
        mPopWindow = new PopupWindow(view,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        mCancelBtn = (Button) view.findViewById(R.id.address_cancel);
        mProvinceBtn = (TextView) view.findViewById(R.id.address_province_choose);
        mCityBtn = (TextView) view.findViewById(R.id.address_city_choose);
        mCityBtn.setVisibility(View.INVISIBLE);
        mAreaBtn = (TextView) view.findViewById(R.id.address_area_choose);
        mAreaBtn.setVisibility(View.INVISIBLE);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.address_recyclerview);
    }

    /**
     * Handles three cases. With no province name, provinces are loaded in the background, but only
     * when isFinish is false. With a province and an area id, all three levels are reloaded on the
     * calling thread and the area list is shown. With a province and no area, two levels are
     * reloaded and the city list is shown. Clicks are re-enabled first because clickItemLogic may
     * have left them off.
     */
    private void showCurrentList() {
        mAdapter.updateClick(true);
        if (mCurData.getProvince_name().isEmpty()) {
            if (!isFinish) {
                initProvinceListFromDb();
            }
        } else {
            mProvinceList = mSqlHelper.getProvince();
            mCityList = mSqlHelper.getCity(mCurData.getProvince_id());
            // An area id of "0" is handled the same as an empty one, so the view stops at the city
            // list.
            if (!mCurData.getArea_id().isEmpty() && !mCurData.getArea_id().equals("0")) {
                mAreaList = mSqlHelper.getDistrict(mCurData.getCity_id());

                for (AddressDataModel p : mProvinceList) {
                    if (p.id == Integer.parseInt(mCurData.getProvince_id())) {
                        p.isChosen = true;
                        mProvinceBtn.setText(p.name);
                        mProvinceBtn.setTextColor(ColorCommon);
                        mProvinceBtn.setVisibility(View.VISIBLE);
                    } else {
                        p.isChosen = false;
                    }
                }
                for (AddressDataModel p : mCityList) {
                    if (p.id == Integer.parseInt(mCurData.getCity_id())) {
                        p.isChosen = true;
                        mCityBtn.setTextColor(ColorCommon);
                        mCityBtn.setText(p.name);
                        mCityBtn.setVisibility(View.VISIBLE);
                    } else {
                        p.isChosen = false;
                    }
                }

                // The chosen area's index becomes the scroll target; if it is the fifth row, i is
                // 4 and the list scrolls to 4, and if no row matches, it stays at 0.
                int scrollPos = 0;
                for (int i = 0; i < mAreaList.size(); i++) {
                    AddressDataModel ar = mAreaList.get(i);
                    if (ar.id == Integer.parseInt(mCurData.getArea_id())) {
                        ar.isChosen = true;
                        // The area tab takes the selected color because the area list is the one
                        // being shown, while the province and city tabs above were set to the
                        // common color.
                        mAreaBtn.setTextColor(ColorSelected);
                        mAreaBtn.setText(ar.name);
                        mAreaBtn.setVisibility(View.VISIBLE);
                        scrollPos = i;
                    } else {
                        ar.isChosen = false;
                    }
                }
                mRecyclerView.smoothScrollToPosition(scrollPos);
                mCurDataList = mAreaList;
                mAdapter.notifyDataSetChanged();
            } else {
                for (AddressDataModel p : mProvinceList) {
                    if (p.id == Integer.parseInt(mCurData.getProvince_id())) {
                        p.isChosen = true;
                        mProvinceBtn.setText(p.name);
                        mProvinceBtn.setTextColor(ColorCommon);
                        mProvinceBtn.setVisibility(View.VISIBLE);
                    } else {
                        p.isChosen = false;
                    }
                }
                int scrollPos = 0;
                for (int i = 0; i < mCityList.size(); i++) {
                    AddressDataModel ar = mCityList.get(i);
                    if (ar.id == Integer.parseInt(mCurData.getCity_id())) {
                        ar.isChosen = true;
                        mCityBtn.setTextColor(ColorSelected);
                        mCityBtn.setText(ar.name);
                        mCityBtn.setVisibility(View.VISIBLE);
                        scrollPos = i;
                        // The area tab stays hidden because no area is stored for this selection.
                        mAreaBtn.setVisibility(View.INVISIBLE);
                    } else {
                        ar.isChosen = false;
                    }
                }
                mRecyclerView.smoothScrollToPosition(scrollPos);
                mCurDataList = mCityList;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clicks are disabled on entry and re-enabled only when the next level's list arrives on the
     * UI thread, so taps during the 200 ms load cannot act on the old list. The row's deep value
     * selects the level: 1 and 2 store the pick and load the level below, and 3 finishes and
     * dismisses.
     */
    private void clickItemLogic(int pos) {
        mAdapter.updateClick(false);
        AddressDataModel c = mCurDataList.get(pos);
        switch (c.deep) {
            case 1:
                // Picking a province clears the city and area, so ids from an earlier pick do not
                // outlive a change at a higher level.
                mCurData.setProvince_id(String.valueOf(c.id));
                mCurData.setProvince_name(c.name);
                mCurData.setCity_id("");
                mCurData.setCity_name("");
                mCurData.setArea_id("");
                mCurData.setArea_name("");
                mProvinceBtn.setText(mCurData.getProvince_name());
                mProvinceBtn.setTextColor(ColorSelected);
                if (mProvinceList != null) {
                    for (AddressDataModel s : mProvinceList) {
                        if (s.id == Integer.valueOf(mCurData.getProvince_id())) {
                            s.isChosen = true;
                        } else {
                            s.isChosen = false;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    isFinish = false;
                }
                initCityListFromDb();
                break;
            case 2:
                // Picking a city clears only the area and keeps the province.
                mCurData.setCity_id(String.valueOf(c.id));
                mCurData.setCity_name(c.name);
                mCurData.setArea_name("");
                mCurData.setArea_id("");
                mCityBtn.setText(mCurData.getCity_name());
                mCityBtn.setTextColor(ColorSelected);
                if (mCityList != null) {
                    for (AddressDataModel s : mCityList) {
                        if (s.id == Integer.valueOf(mCurData.getCity_id())) {
                            s.isChosen = true;
                        } else {
                            s.isChosen = false;
                        }
                        mAdapter.notifyDataSetChanged();
                        isFinish = false;
                    }
                }
                initAreaListFromDb();
                break;
            case 3:
                mCurData.setArea_id(String.valueOf(c.id));
                mCurData.setArea_name(String.valueOf(c.name));
                mAreaBtn.setText(mCurData.getArea_name());
                mAreaBtn.setTextColor(ColorSelected);
                if (mAreaList != null) {
                    for (AddressDataModel s : mAreaList) {
                        if (s.id == Integer.valueOf(mCurData.getArea_id())) {
                            s.isChosen = true;
                        } else {
                            s.isChosen = false;
                        }
                        mAdapter.notifyDataSetChanged();
                        isFinish = false;
                    }
                }
                // isFinish has to be true before dismiss() runs, otherwise the dismiss listener
                // would wipe the selection that was just delivered.
                if (callBack != null) {
                    isFinish = true;
                    callBack.getAddressData(mCurData);
                }
                dismiss();
                break;
        }
    }

    /**
     * The worker thread queries provinces, waits 200 ms, then posts to the UI thread, which points
     * the adapter at the new list and re-enables clicks. The field is replaced by the query
     * result, so the allocate or clear step before it does not decide the final list.
     */
    private void initProvinceListFromDb() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mProvinceList == null)
                    mProvinceList = new ArrayList<>();
                else
                    mProvinceList.clear();
                mProvinceList = mSqlHelper.getProvince();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Views and the adapter are touched only inside runOnUiThread, because the
                // surrounding code runs on the worker thread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.updateClick(true);
                        mCurDataList = mProvinceList;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void initCityListFromDb() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mCityList == null)
                    mCityList = new ArrayList<>();
                else
                    mCityList.clear();
                // Reads the province id that clickItemLogic stored just before calling this
                // method.
                mCityList = mSqlHelper.getCity(mCurData.getProvince_id());
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the city level: the province tab turns common, and the city tab
                        // appears with the label used when nothing is picked, in the selected
                        // color. The area tab is hidden because the city pick is still open.
                        mAdapter.updateClick(true);
                        mCurDataList = mCityList;
                        mProvinceBtn.setTextColor(ColorCommon);
                        mCityBtn.setText("未选择");
                        mCityBtn.setTextColor(ColorSelected);
                        mCityBtn.setVisibility(View.VISIBLE);
                        mAreaBtn.setVisibility(View.INVISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Loads areas for the stored city id the same way. An empty or null result makes the city the
     * last level: the city list becomes current again, the result is delivered and the popup
     * closes without showing an area list.
     */
    private void initAreaListFromDb() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mAreaList == null)
                    mAreaList = new ArrayList<>();
                else
                    mAreaList.clear();
                mAreaList = mSqlHelper.getDistrict(mCurData.getCity_id());
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.updateClick(true);
                        mCurDataList = mAreaList;
                        if (mCurDataList != null && mCurDataList.size() > 0) {
                            mAreaBtn.setText("未选择");
                            mAreaBtn.setVisibility(View.VISIBLE);
                            mCityBtn.setTextColor(ColorCommon);
                            mAreaBtn.setTextColor(ColorSelected);
                            mAdapter.notifyDataSetChanged();
                            isFinish = false;
                        } else {
                            mCityBtn.setTextColor(ColorSelected);
                            mCurDataList = mCityList;
                            if (callBack != null) {
                                isFinish = true;
                                callBack.getAddressData(mCurData);
                            }
                            dismiss();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * All six fields are set to empty strings so that the isEmpty checks in showCurrentList and
     * the tab listeners work on the first show. The cancel button only dismisses, so with isFinish
     * false it ends on the wiping path.
     */
    private void initData() {
        mCurData = new AddressData();
        mCurData.setProvince_id("");
        mCurData.setProvince_name("");
        mCurData.setCity_name("");
        mCurData.setCity_id("");
        mCurData.setArea_id("");
        mCurData.setArea_name("");
        mSqlHelper = new AddressSQLHelper(mContext);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mProvinceBtn.setTextColor(ColorSelected);
        mProvinceBtn.setText("未选择");
        mCityBtn.setTextColor(ColorSelected);
        mAreaBtn.setTextColor(ColorSelected);

        // The province tab switches the list back to provinces without clearing the city or area;
        // only a new pick in clickItemLogic clears the lower levels.
        mProvinceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurDataList = mProvinceList;
                mProvinceBtn.setTextColor(ColorSelected);
                mCityBtn.setTextColor(ColorCommon);
                mAreaBtn.setTextColor(ColorCommon);
                if (mCurData.getProvince_id().isEmpty()) {
                    mRecyclerView.smoothScrollToPosition(0);
                } else {
                    // Each matching row triggers a scroll, so if several rows match, the last one
                    // decides the position.
                    for (int i = 0; i < mProvinceList.size(); i++) {
                        if (mProvinceList.get(i).id == Integer.valueOf(mCurData.getProvince_id())) {
                            mRecyclerView.smoothScrollToPosition(i);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // Switches the list to the current city list and scrolls to the stored city, or to the top
        // when no city id is stored.
        mCityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurDataList = mCityList;
                mProvinceBtn.setTextColor(ColorCommon);
                mCityBtn.setTextColor(ColorSelected);
                mAreaBtn.setTextColor(ColorCommon);
                if (mCurData.getCity_id().isEmpty()) {
                    mRecyclerView.smoothScrollToPosition(0);
                } else {
                    for (int i = 0; i < mCityList.size(); i++) {
                        if (mCityList.get(i).id == Integer.valueOf(mCurData.getCity_id())) {
                            mRecyclerView.smoothScrollToPosition(i);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // Switches the list to the current area list and scrolls to the stored area, or to the top
        // when no area id is stored.
        mAreaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurDataList = mAreaList;
                mProvinceBtn.setTextColor(ColorCommon);
                mCityBtn.setTextColor(ColorCommon);
                mAreaBtn.setTextColor(ColorSelected);
                if (mCurData.getArea_id().isEmpty()) {
                    mRecyclerView.smoothScrollToPosition(0);
                } else {
                    for (int i = 0; i < mAreaList.size(); i++) {
                        if (mAreaList.get(i).id == Integer.valueOf(mCurData.getArea_id())) {
                            mRecyclerView.smoothScrollToPosition(i);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Draws whichever level list mCurDataList points at and forwards row taps to clickItemLogic,
     * gated by isClickEnable.
     */
    private class RecyclerAdapter  extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder> {
        private boolean isClickEnable = true;

        /**
         * Both clickItemLogic and the UI-thread part of each loader call this, so taps are refused
         * while a level is loading.
         */
        private void updateClick(Boolean flag) {
            isClickEnable = flag;
        }

        private boolean isClickEnable() {return isClickEnable;}

        /**
         * Returns the position as the view type, so each row gets its own type and a holder is
         * reused only for the position it was made for; onCreateViewHolder ignores the value.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list_item, parent, false);
            RecyclerViewHolder vh = new RecyclerViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            // getItemCount reports 0 when the list is null, so this guard applies only if a bind
            // happens anyway.
            if (mCurDataList != null) {
                AddressDataModel a = mCurDataList.get(position);
                holder.choseTag.setVisibility(View.INVISIBLE);
                holder.tv.setText(a.name);
                // A chosen row shows the tag icon and the selected color; other rows hide the tag
                // and use the common color.
                if (!a.isChosen) {
                    holder.choseTag.setVisibility(View.INVISIBLE);
                    holder.tv.setTextColor(ColorCommon);
                } else {
                    holder.choseTag.setVisibility(View.VISIBLE);
                    holder.tv.setTextColor(ColorSelected);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mCurDataList != null ? mCurDataList.size() : 0;
        }

        class RecyclerViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            LinearLayout addressView;
            ImageView choseTag;

            public RecyclerViewHolder(View itemView) {
                super(itemView);
                tv = (TextView)itemView.findViewById(R.id.address_name);
                addressView = (LinearLayout) itemView.findViewById(R.id.address_view);
                choseTag = (ImageView) itemView.findViewById(R.id.address_ischose);
                // The click reads getLayoutPosition at tap time rather than the bound position, so
                // it follows the list the adapter currently shows. Rows whose id equals the tapped
                // row's id are marked chosen and all others are cleared. When clicks are disabled,
                // the tap is ignored.
                addressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressDataModel d = mCurDataList.get(getLayoutPosition());
                        if (isClickEnable()) {
                            for (AddressDataModel m : mCurDataList) {
                                if (m.id != d.id) {
                                    m.isChosen = false;
                                } else {
                                    m.isChosen = true;
                                }
                            }
                            notifyDataSetChanged();
                            clickItemLogic(getLayoutPosition());
                        }
                    }
                });
            }
        }
    }
}
