/*
 * Holders find their four views once, and bindItem copies four fields of each record into them
 * with no formatting.
 */
package com.ralvozo.koudai.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.response.fluxdatarecord.FluxDataRecordSubData;

/**
 * 流量记录 rows, in the record row the present record list uses: day, date, the flux amount and
 * its description, each set as given.
 */
public class FluxdataRecordAdapter extends BaseRecyclerAdapter<FluxDataRecordSubData, FluxdataRecordAdapter.FluxdataRecordViewHolder> {

    @Override
    public FluxdataRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FluxdataRecordViewHolder(inflateView(parent, R.layout.list_item_presentrecord));
    }

    @Override
    protected void bindItem(FluxdataRecordViewHolder holder, FluxDataRecordSubData item) {
        holder.mDay.setText(item.getTime_wk());
        holder.mDate.setText(item.getTime_at());
        holder.mFlux.setText(item.getFlux_number());
        holder.mFluxText.setText(item.getFlux_txt());
    }

    static class FluxdataRecordViewHolder extends RecyclerView.ViewHolder {
        final TextView mDay;
        final TextView mDate;
        final TextView mFlux;
        final TextView mFluxText;

        FluxdataRecordViewHolder(View view) {
            super(view);
            mDay = (TextView) view.findViewById(R.id.present_record_day);
            mDate = (TextView) view.findViewById(R.id.present_record_date);
            // The views with the present record's ids for money and tag hold the flux amount and
            // its text here.
            mFlux = (TextView) view.findViewById(R.id.present_record_money);
            mFluxText = (TextView) view.findViewById(R.id.present_record_tag);
        }
    }
}
