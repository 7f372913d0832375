/*
 * Shows a bottom popup listing strings in a RecyclerView, lets the user tap one row to mark it,
 * and passes the marked string to a ChooseDataCallBack when the finish button is pressed. The
 * constructor inflates the layout and wires the buttons and adapter; callers then set the title,
 * data, optional preselection and listener before calling show. The selected index lives in the
 * inner adapter and is shared by row clicks, setSelection and the finish handler. While the popup
 * is open the host Activity's window is dimmed, and the dismiss listener set in show restores it.
 */
package com.ralvozo.koudai.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

import java.util.List;

public class ChooseDataDialog{
    private PopupWindow mPopWindow;
    private Context mContext;
    private Button mCancleBtn,mFinishBtn;
    private TextView mTitleTv;
    private RecyclerView mRecyclerview;
    private RecyclerAdapter mAdpater;
    private ChooseDataCallBack mCallBack;
    private View mContentView;
    /**
     * The context must be an Activity, because show casts it to reach the window it dims.
     */
    public ChooseDataDialog(Context context){
        this.mContext = context;
        initView();
    }

    private void initView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.popup_choose_data_dialog,null);

        // Full width, height wrapped to the content, and focusable so the popup takes key and
        // touch input while shown.
        mPopWindow = new PopupWindow(mContentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(mContentView);
        mCancleBtn = (Button) mContentView.findViewById(R.id.cancel_button);
        mCancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mFinishBtn = (Button) mContentView.findViewById(R.id.finish_button);
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes first; the callback runs only when a listener is set and the
                // stored index points inside the list, so finishing with nothing selected just
                // closes.
                dismiss();
                if(mCallBack != null && mAdpater.getSelection() != null){
                    mCallBack.chooseData(mAdpater.getSelection());
                }
            }
        });
        mTitleTv = (TextView) mContentView.findViewById(R.id.title_text);
        mRecyclerview = (RecyclerView) mContentView.findViewById(R.id.data_recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mAdpater = new RecyclerAdapter();
        mRecyclerview.setAdapter(mAdpater);

    }

    public void setChooseDataListener(ChooseDataCallBack callBack){
        this.mCallBack = callBack;
    }

    public void setDatas(List<String> datas){
        // A null or empty list is ignored, and the previous data and height stay. The list height
        // is capped at five rows of 45dp: 3 items give 135dp, and 8 items give 225dp and scroll.
        if(datas != null && datas.size() > 0){
            if(datas.size() > 5)
                mRecyclerview.getLayoutParams().height = DimenUtils.dpToPx(mContext, 45.0F)*5;
            else
                mRecyclerview.getLayoutParams().height = datas.size()* DimenUtils.dpToPx(mContext, 45.0F);
            mAdpater.setDatas(datas);
        }
    }

    /**
     * The index is stored unchecked; getSelection returns null for any value outside the list, so
     * -1 clears the choice. The full redraw moves the highlight.
     */
    public void setSelection(int position) {
        mAdpater.setSelection(position);
        mAdpater.notifyDataSetChanged();
    }
    public void setSelection(String position) {
        // Selects the row whose text equals the given string. With duplicates the loop keeps
        // going, so the last match wins. A null or absent string leaves the selection unchanged.
        if(position != null)
            for(int i = 0;i< mAdpater.datas.size();i++){
                if(position.equals(mAdpater.datas.get(i)))
                    setSelection(i);
            }
    }
    public void show() {
        // Below API 24 the popup is placed with bottom gravity. From API 24 on, its content is
        // measured first and the popup is placed at y = screen height minus content height, e.g.
        // 1920 - 600 = 1320.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopWindow.showAtLocation(new View(mContext), Gravity.BOTTOM, 0,0);
        } else {
            mContentView.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int offsetHeight = mContentView.getMeasuredHeight();
            mPopWindow.showAtLocation(new View(mContext), 0, 0, DimenUtils.getScreenHeight(mContext)-offsetHeight);
        }
        // These window settings are applied after the popup is already shown; the update call
        // below pushes them to the open window.
        mPopWindow.setAnimationStyle(R.style.SlideAnimationStyle);
        mAdpater.notifyDataSetChanged();
        // Lowers the Activity window alpha to 0.4 while the popup is open; onDismiss sets it back
        // to 1 and clears the dim flag.
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha=0.4f;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(params);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params=((Activity)mContext).getWindow().getAttributes();
                params.alpha=1f;
                ((Activity)mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ((Activity)mContext).getWindow().setAttributes(params);

            }
        });
    }

    public void dismiss(){mPopWindow.dismiss();}

    public void setTitle(String title){mTitleTv.setText(title);}

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder> {
        private List<String> datas;
        /**
         * Position of the highlighted row, or -1 for none.
         */
        private int selected_index = -1;
        class RecyclerViewHolder extends RecyclerView.ViewHolder{
            TextView tv;
            ImageView choseTag;
            LinearLayout view;
            public RecyclerViewHolder(final View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.data_name);
                view = (LinearLayout) itemView.findViewById(R.id.data_view);
                choseTag = (ImageView) itemView.findViewById(R.id.data_ischose);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row click writes its layout position into the shared selected_index
                        // and redraws every row, so only one row is ever marked.
                        selected_index = getLayoutPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        }
        
        public void setDatas(List<String> datas){this.datas = datas;}
        public void setSelection(int index){
            selected_index = index;
        }

        public String getSelection(){
            if(selected_index >= 0 && selected_index < datas.size()){
                return datas.get(selected_index);
            }
            return null;
        }

        /**
         * Returning the position makes each row its own view type, so a holder is never reused for
         * another position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_choose_data, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // Every bind first resets the tick to invisible and the text to the normal color, then
            // highlights only the row matching selected_index, so the previously chosen row loses
            // its highlight on the next redraw.
            if(datas != null){
            	holder.choseTag.setVisibility(View.INVISIBLE);
                holder.tv.setText(datas.get(position));
                holder.choseTag.setVisibility(View.INVISIBLE);
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.lg_color_333));
                if(selected_index == position){
                    holder.choseTag.setVisibility(View.VISIBLE);
                    holder.tv.setTextColor(mContext.getResources().getColor(R.color.lg_common_topic));
                }
            }
        }

        @Override
        public int getItemCount() {
            return null == datas?0: datas.size();
        }
    }

    /**
     * Receives the chosen string when finish is pressed with a valid selection.
     */
    public interface ChooseDataCallBack{
        void chooseData(String data);
    }
}
