/*
 * Lists the display operations AddressManagerPresenter calls on its screen: loading, content,
 * error state, the address list and removal by address id.
 */
package com.ralvozo.koudai.activitys.personal.address;

import com.ralvozo.koudai.models.address.AddressItem;

import java.util.List;

interface IAddressManagerView {

  void showLoading(boolean isShow);

  void showAddressList(List<AddressItem> list);

  void showErrorView(boolean isShow, String msg);

  void setHasAddress(boolean hasAddress);

  void showContent(boolean isShow);

  void removeAddress(int addressId);

  void showExchangeTitle(boolean isShow);
}
