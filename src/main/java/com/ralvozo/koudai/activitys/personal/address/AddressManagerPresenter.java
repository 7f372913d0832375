/*
 * Connects the address manager screen to AddressManagerModel: it starts the list, delete and
 * exchange requests and turns each callback into view updates and toasts. Loaded addresses become
 * AddressItemData rows that carry the isExchange flag, so setExchange must be called before
 * loadAddressList for rows to show selection. Add and edit both launch AddAddressActivity for a
 * result with the same request code. A successful exchange opens the result screen and finishes
 * the hosting activity. The context must be an Activity, because navigation casts it.
 */
package com.ralvozo.koudai.activitys.personal.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeEntityResult;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.models.address.AddressItem;
import com.ralvozo.koudai.models.address.AddressItemData;
import com.ralvozo.koudai.response.addresslist.AddressListData;
import com.ralvozo.koudai.response.addresslist.AddressListRep;
import com.ralvozo.koudai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerPresenter {
  private Context context;
  private IAddressManagerView view;
  private AddressManagerModel model;
  //默认的列表，仅做查看不显示选择
  private boolean isExchange = false;

  public AddressManagerPresenter(Context context, IAddressManagerView view) {
    this.context = context;
    this.view = view;
    model = new AddressManagerModel();
  }

  public void setExchange(boolean isExchange) {
    this.isExchange = isExchange;
  }

  /**
   * 获取地址列表
   */
  public void loadAddressList() {
    model.getAddressList(context, new IRequestModelCallBack() {
      @Override
      public void onSuccess(Object model) {
        // On success, loading, content and error states are reset before the data is examined, so
        // even a reply with null data leaves the content visible.
        view.showLoading(false);
        view.showContent(true);
        view.showErrorView(false, "");
        AddressListRep rep = (AddressListRep) model;
        if (rep.getData() != null) {
          List<AddressItem> list = new ArrayList<>();
          // Each row copies the server fields across, renaming nickname to name, mobile to phone
          // and dist to district.
          for (int i = 0; i < rep.getData().size(); i++) {
            AddressItemData data = new AddressItemData();
            AddressListData item = (AddressListData) rep.getData().get(i);

            data.setmItemType(AddressItem.AddressItemType.ITEM_TYPE_DATA);
            data.setAddress_id(item.getAddress_id());
            data.setAddress(item.getAddress());
            data.setName(item.getNickname());
            data.setIs_exchange(isExchange);
            data.setPhone(item.getMobile());
            data.setProvince(item.getProvince());
            data.setProvince_id(item.getProvince_id());
            data.setCity(item.getCity());
            data.setCity_id(item.getCity_id());
            data.setDistrict(item.getDist());
            data.setDistrict_id(item.getDist_id());

            // Only a server row with is_default equal to 1 starts chosen. With two items where the
            // second has is_default 1, only the second row is chosen.
            if (item.getIs_default() == 1) {
              data.setIs_choose(true);
            } else {
              data.setIs_choose(false);
            }
            list.add(data);
          }

          if (isExchange) {
            view.showExchangeTitle(true);
          }

          // A non-null but empty data list also takes this branch, so setHasAddress(true) is sent
          // with zero rows.
          view.showAddressList(list);
          view.setHasAddress(true);
        } else {
          // Only a null data list reports that there is no address.
          view.setHasAddress(false);
        }
      }

      @Override
      public void onError(String error) {
        view.showLoading(false);
        view.showContent(false);
        view.showErrorView(true, error);
        ToastUtils.showShortToast(context, error);
      }

      @Override
      public void onStart() {
        view.showLoading(true);
      }

      // Reached only when there is no network; the request never started, so loading was never
      // shown.
      @Override
      public void onComplete() {
        view.showContent(false);
        view.showErrorView(true, context.getString(R.string.net_no_network));
        ToastUtils.showShortToast(context, context.getString(R.string.net_no_network));
      }
    });
  }

  /**
   * 添加地址
   */
  public void openAddAddress() {
    // Add and edit share the request code 4130, so the result for either one arrives with the same
    // code.
    Intent intent = new Intent(context, AddAddressActivity.class);
    ((Activity)context).startActivityForResult(intent, 4130);
    ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
  }

  /**
   * 编辑地址
   */
  public void openEditAddress( AddressItemData data) {
    Intent intent = new Intent(context, AddAddressActivity.class);
    // Unlike openAddAddress, this passes the row's text fields and region ids as extras, including
    // extra_address_id.
    intent.putExtra("extra_receiver_name", data.getName());
    intent.putExtra("extra_receiver_phone", data.getPhone());
    intent.putExtra("extra_address_detail", data.getAddress());
    intent.putExtra("extra_address_province", data.getProvince());
    intent.putExtra("extra_address_city", data.getCity());
    intent.putExtra("extra_address_district", data.getDistrict());
    intent.putExtra("extra_province_id", data.getProvince_id());
    intent.putExtra("extra_city_id", data.getCity_id());
    intent.putExtra("extra_district_id", data.getDistrict_id());
    intent.putExtra("extra_address_id", data.getAddress_id());
    ((Activity)context).startActivityForResult(intent, 4130);
    ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
  }

  public void release() {

  }

  /**
   * 删除地址
   */
  public void deleteAddress(final int addressId) {
    model.deleteAddress(context, addressId, new IRequestModelCallBack() {
      @Override
      public void onSuccess(Object model) {
        view.showLoading(false);
        // The row is removed by id only after the server confirms the delete; onError does not
        // touch the list.
        view.removeAddress(addressId);
      }

      @Override
      public void onError(String error) {
        view.showLoading(false);
        ToastUtils.showShortToast(context, error);
      }

      @Override
      public void onStart() {
        view.showLoading(true);
      }

      @Override
      public void onComplete() {
        ToastUtils.showShortToast(context, context.getString(R.string.net_no_network));
      }
    });

  }

  /**
   * 提交兑换
   */
  public void submitExchange(final int addressId, final int periodId) {
    model.submitExchange(context, addressId, periodId, new IRequestModelCallBack() {
      @Override
      public void onSuccess(Object model) {
        view.showLoading(false);

        // The period id is forwarded to the result screen, and the address screen is finished so
        // that back navigation does not return to it.
        Intent intent = new Intent(context, ExchangeEntityResult.class);
        intent.putExtra("extra_period_id", periodId);
        context.startActivity(intent);
        ((Activity)context).finish();
        ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
      }

      @Override
      public void onError(String error) {
        view.showLoading(false);
        ToastUtils.showShortToast(context, error);
      }

      @Override
      public void onStart() {
        view.showLoading(true);
      }

      // Without a network only a toast is shown; no loading state was set, so nothing needs
      // resetting.
      @Override
      public void onComplete() {
        ToastUtils.showShortToast(context, context.getString(R.string.net_no_network));
      }
    });
  }
}
