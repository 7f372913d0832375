/*
 * Lists present records. onCreateViewHolder inflates one row layout for every view type, and
 * bindItem hands each record to bindRecord, which copies the weekday, date, amount and remark
 * strings into the row.
 */
package com.ralvozo.koudai.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.response.presentrecord.PresentRecordSubDataRep;

public class PresentRecordAdapter extends BaseRecyclerAdapter<PresentRecordSubDataRep,PresentRecordAdapter.PresentRecordViewHolder>{
    @Override
    protected void bindItem(PresentRecordAdapter.PresentRecordViewHolder viewHolder, PresentRecordSubDataRep presentRecordSubDataRep) {
        bindRecord(viewHolder,presentRecordSubDataRep);
    }



    @Override
    public PresentRecordAdapter.PresentRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordViewHolder(parent,viewType);
    }

    /**
     * As protected, bindRecord can be overridden; bindItem reaches it for every row, so an
     * override changes how every record is shown.
     */
    protected void bindRecord(PresentRecordViewHolder viewHolder,PresentRecordSubDataRep data){
        // Each getter's string goes straight into setText with no formatting; the amount appears
        // exactly as the record holds it.
        viewHolder.mDay.setText(data.getTime_wk());
        viewHolder.mDate.setText(data.getTime_at());
        viewHolder.mMoney.setText(data.getAmount());
        viewHolder.mRecordTag.setText(data.getRemark());
    }
    public  PresentRecordViewHolder createRecordViewHolder(ViewGroup parent,int viewType){
        return new PresentRecordViewHolder(inflateView(parent,R.layout.list_item_presentrecord));
    }
    class PresentRecordViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.present_record_day)
        TextView mDay;
        @BindView(R.id.present_record_date)
        TextView mDate;
        @BindView(R.id.present_record_money)
        TextView mMoney;
        @BindView(R.id.present_record_tag)
        TextView mRecordTag;
        PresentRecordViewHolder(View view){
            super(view);
            // Binding in the constructor resolves the four fields once per holder, before any
            // bindRecord call reads them.
            ButterKnife.bind(this,view);
        }
    }
}
