/*
 * Each row holder finds its four TextViews once, when it is created. bindItem then writes the
 * phone, flux and time text and picks the state text and colour from flux_state.
 */
package com.ralvozo.koudai.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.response.exchangedatarecord.DataRecordSubData;

/**
 * 兑流量记录 rows: the phone charged, the flux exchanged, the time and the state, where
 * flux_state 1 is 兑换成功, 2 兑换失败 and anything else 兑换中.
 */
public class ExchangeDRecordAdapter extends BaseRecyclerAdapter<DataRecordSubData, ExchangeDRecordAdapter.ExchangeDRecordViewHolder> {

    @Override
    public ExchangeDRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExchangeDRecordViewHolder(inflateView(parent, R.layout.list_item_exchange_drecord));
    }

    @Override
    protected void bindItem(ExchangeDRecordViewHolder holder, DataRecordSubData item) {
        // String concatenation writes a null phone or flux as "null".
        holder.mPhone.setText(String.valueOf("充值号码：" + item.getPhone()));
        holder.mFlux.setText(String.valueOf("兑换流量：" + item.getFlux_numer()));
        holder.mTime.setText(item.getCreate_time());
        // Each branch sets both the text and the colour, because a recycled row would otherwise
        // keep the colour of the state it showed before.
        switch (item.getFlux_state()) {
            case 1:
                holder.mState.setText("兑换成功");
                holder.mState.setTextColor(0xff4caf50);
                break;
            case 2:
                holder.mState.setText("兑换失败");
                holder.mState.setTextColor(0xfff6334d);
                break;
            // Any value other than 1 or 2 lands here, 0 included.
            default:
                holder.mState.setText("兑换中");
                holder.mState.setTextColor(0xffff9800);
                break;
        }
    }

    static class ExchangeDRecordViewHolder extends RecyclerView.ViewHolder {
        final TextView mPhone;
        final TextView mFlux;
        final TextView mTime;
        final TextView mState;

        ExchangeDRecordViewHolder(View view) {
            super(view);
            mPhone = (TextView) view.findViewById(R.id.exchange_drecord_phone);
            mFlux = (TextView) view.findViewById(R.id.exchange_drecord_flux);
            mTime = (TextView) view.findViewById(R.id.exchange_drecord_time);
            mState = (TextView) view.findViewById(R.id.exchange_drecord_state);
        }
    }
}
