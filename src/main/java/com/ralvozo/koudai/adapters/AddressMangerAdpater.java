/*
 * Lists address rows together with an exchange button row in one RecyclerView. Rows are told apart
 * by the ordinal of each item's type enum, which getItemViewType returns and onCreateViewHolder
 * matches to pick the holder and layout. Tapping an address leaves exactly that one marked as
 * chosen. The button row then reads the chosen address and passes it to
 * OnAddressListener.onConfirmSelection, and edits, deletes and an emptied list are reported
 * through the same listener. removeAddress drops the row with a given id and signals when no
 * address rows are left.
 */
package com.ralvozo.koudai.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.models.address.AddressItem;
import com.ralvozo.koudai.models.address.AddressItemData;

public class AddressMangerAdpater extends
        BaseRecyclerAdapter<AddressItem, RecyclerView.ViewHolder> {

    /**
     * The listener is optional, and every callback site checks it for null, so with no listener
     * the taps do nothing beyond changing the selection.
     */
    public OnAddressListener listener;

    public void setOnAddressListener(OnAddressListener listener) {
        this.listener = listener;
    }

    /**
     * 地址操作回调
     */
    public interface OnAddressListener {

        void onDeleteAddress(int addressId);

        void onEditAddress(AddressItemData data);

        /**
         * 确认地址选择
         *
         * @param isModify  是否已选择地址
         * @param message   错误文案
         * @param addressId 选中的地址ID
         * @param info      选中的地址信息
         */
        void onConfirmSelection(boolean isModify, String message, int addressId, String info);

        void onAddressSelected();

        void onListEmpty();
    }

    /**
     * 获取选中的地址信息
     *
     * @return [是否已选择, 地址ID, 地址信息或提示文案]
     */
    public String[] getSelectedAddressInfo() {
        // Scans in order and stops at the first chosen address row, building "name   phone", then
        // a newline, then province, city, district and address joined by spaces.
        int addressId = 0;
        String[] arr = new String[3];
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < items.size(); i++) {
            AddressItem entity = items.get(i);
            if (entity.getmItemType() == AddressItem.AddressItemType.ITEM_TYPE_DATA) {
                if (((AddressItemData) entity).is_choose()) {
                    addressId = ((AddressItemData) entity).getAddress_id();
                    sb.append(((AddressItemData) entity).getName() + "   " + ((AddressItemData) entity).getPhone());
                    sb.append("\n");
                    sb.append(String.valueOf(((AddressItemData) entity).getProvince() + " " + ((AddressItemData) entity).getCity() + " " + ((AddressItemData) entity).getDistrict() + " " + ((AddressItemData) entity).getAddress()));
                    break;
                } else {
                    continue;
                }
            }
        }
        // Selection is judged by id, not by the flag: a chosen row with id 0 yields "0", "0" and
        // the prompt as if nothing were chosen, while id 12 yields "1", "12" and the built text.
        if (addressId > 0) {
            arr[0] = "1";
            arr[1] = String.valueOf(addressId);
            arr[2] = sb.toString();
        } else {
            arr[0] = "0";
            arr[1] = String.valueOf(addressId);
            arr[2] = "请选择收货地址！";
        }
        return arr;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, so onCreateViewHolder must compare against the same
        // ordinals.
        return items.get(position).getmItemType().ordinal();
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, AddressItem entity) {
        // Button rows carry no data to bind, so only address rows are filled in.
        if (holder instanceof AddressManagerViewHolder) {
            ((AddressManagerViewHolder) holder).bindData((AddressItemData) entity);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AddressItem.AddressItemType.ITEM_TYPE_DATA.ordinal()) {
            return new AddressManagerViewHolder(inflateView(parent, R.layout.list_item_address_manage));
        } else if (viewType == AddressItem.AddressItemType.ITEM_TYPE_EXCHANGEBTN.ordinal()) {
            return new CommonBtnViewHolder(inflateView(parent, R.layout.list_item_common_btn));
        }
        // Any other item type gets no holder.
        return null;
    }

    class AddressManagerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.address_username)
        TextView mUserName;
        @BindView(R.id.address_phone)
        TextView mPhone;
        @BindView(R.id.address_info)
        TextView mInfo;
        @BindView(R.id.address_set_default)
        CheckedTextView mSetDefault;
        @BindView(R.id.address_edit)
        TextView mEditBtn;
        @BindView(R.id.address_delete)
        TextView mDeleteBtn;
        @BindView(R.id.address_layout)
        LinearLayout mAddressLayout;

        public AddressManagerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are set once per holder and look up the item by getLayoutPosition at tap
            // time, so they follow whichever row the holder is currently showing.
            mEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEditAddress((AddressItemData) items.get(getLayoutPosition()));
                    }
                }
            });
            mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteAddress(((AddressItemData) (items.get(getLayoutPosition()))).getAddress_id());
                    }
                }
            });
            mAddressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the flag on every address row before setting it on the tapped one, so
                    // exactly one stays chosen; notifyDataSetChanged then redraws all the check
                    // boxes.
                    for (int i = 0; i < items.size(); i++) {
                        AddressItem entity = items.get(i);
                        if (entity.getmItemType() == AddressItem.AddressItemType.ITEM_TYPE_DATA) {
                            ((AddressItemData) entity).setIs_choose(false);
                        }
                    }
                    ((AddressItemData) (items.get(getLayoutPosition()))).setIs_choose(true);
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onAddressSelected();
                    }
                }
            });
        }

        public void bindData(AddressItemData data) {
            mUserName.setText(data.getName());
            mPhone.setText(data.getPhone());
            mInfo.setText(String.valueOf(data.getProvince() + " "
                    + data.getCity() + " " + data.getDistrict() + " " + data.getAddress()));
            // The check box appears only on rows marked for exchange, and its checked state
            // mirrors the chosen flag.
            if (data.is_exchange()) {
                mSetDefault.setVisibility(View.VISIBLE);
                if (data.is_choose()) {
                    mSetDefault.setChecked(true);
                } else {
                    mSetDefault.setChecked(false);
                }
            } else {
                mSetDefault.setVisibility(View.GONE);
            }
        }
    }

    class CommonBtnViewHolder extends RecyclerView.ViewHolder {

        public CommonBtnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.list_item_common_btn)
        void onExchangeClick() {
            // Without a listener the tap is ignored; otherwise it repeats the scan from
            // getSelectedAddressInfo and reports the result directly.
            if (listener != null) {
                int addressId = 0;
                StringBuffer sb = new StringBuffer("");


                for (int i = 0; i < items.size(); i++) {
                    AddressItem entity = items.get(i);
                    if (entity.getmItemType() == AddressItem.AddressItemType.ITEM_TYPE_DATA) {
                        if (((AddressItemData) entity).is_choose()) {
                            addressId = ((AddressItemData) entity).getAddress_id();
                            sb.append(((AddressItemData) entity).getName() + "   " + ((AddressItemData) entity).getPhone());
                            sb.append("\n");
                            sb.append(String.valueOf(((AddressItemData) entity).getProvince() + " " + ((AddressItemData) entity).getCity() + " " + ((AddressItemData) entity).getDistrict() + " " + ((AddressItemData) entity).getAddress()));
                            break;
                        } else {
                            continue;
                        }
                    }
                }

                // An id above zero means an address was chosen: id 5 sends true, an empty message,
                // 5 and the two-line text. Otherwise it sends false with the prompt, plus the id
                // and text found.
                if (addressId > 0) {
                    listener.onConfirmSelection(true, "", addressId, sb.toString());
                } else {
                    listener.onConfirmSelection(false, "请选择收货地址！", addressId, sb.toString());
                }
            }
        }
    }

    public void removeAddress(int addressId) {
        //先遍历删除
        for (int i = 0; i < items.size(); i++) {
            // Removes only the first address row whose id matches, and notifies that single
            // position so the removal animates.
            AddressItem entity = items.get(i);
            if (entity.getmItemType() == AddressItem.AddressItemType.ITEM_TYPE_DATA) {
                if (((AddressItemData) entity).getAddress_id() == addressId) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
        //判断是否需要显示无数据提示

        int count = 0;
        // Counts the remaining address rows; button rows are not counted, so a list left with only
        // its button still counts as empty.
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                AddressItem entity = items.get(i);
                if (entity.getmItemType() == AddressItem.AddressItemType.ITEM_TYPE_DATA) {
                    count++;
                }
            }
        }
        // This runs even when no id matched, so removing from an already empty list reports
        // onListEmpty again.
        if(listener!=null&&count == 0){
            listener.onListEmpty();
        }
    }
}
