/*
 * Wraps the HTTP calls for listing addresses, deleting one and submitting an exchange, turning
 * each JSON reply into a response object for an IRequestModelCallBack. Every method follows the
 * same pattern: check the network, call onStart, send the request, then parse the reply with Gson.
 * A result code of 0 routes the parsed object to onSuccess, and any other code routes the server's
 * message to onError. No state is kept between calls.
 */
package com.ralvozo.koudai.activitys.personal.address;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.models.BaseResponse;
import com.ralvozo.koudai.response.addresslist.AddressListRep;
import com.ralvozo.koudai.utils.NetworkUtils;

/**
 * Each request checks the network first; with no network only onComplete fires, and onStart is
 * skipped.
 */
public class AddressManagerModel {

  /**
   * 获取地址列表
   */
  public void getAddressList(final Context context, final IRequestModelCallBack callback) {
    // Without a network the callback gets onComplete alone, with no onStart, onSuccess or onError,
    // so callers treat onComplete as the no-network signal.
    if (!NetworkUtils.isNetworkAvailable(context)) {
      callback.onComplete();
      return;
    }
    callback.onStart();
    HttpInterface.getAddressList(context, new IHttpCallBack() {
      @Override
      public void onResult(int result, String json) {
        try {
          // A new Gson is built for each reply; serializeNulls only affects writing JSON, so it
          // does not change this parse.
          Gson gson = new GsonBuilder().serializeNulls().create();
          AddressListRep rep = gson.fromJson(json, AddressListRep.class);
          // The reply is parsed before the result code is checked, so a failure reply must also be
          // JSON. For a result of 3, for example, onError receives rep.getMessage().
          if (result == 0) {
            callback.onSuccess(rep);
          } else {
            callback.onError(rep.getMessage());
          }
        } catch (Exception e) {
          callback.onError(context.getString(R.string.error_json));
        }
      }
    });

  }

  /**
   * 删除地址
   */
  public void deleteAddress(final Context context, final int addressId, final IRequestModelCallBack callback) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      callback.onComplete();
      return;
    }
    callback.onStart();
    // addressId is passed to the server unchanged; it is not checked here.
    HttpInterface.deleteAddress(context, addressId, new IHttpCallBack() {
      @Override
      public void onResult(int result, String json) {
        try {
          Gson gson = new GsonBuilder().serializeNulls().create();
          BaseResponse rep = gson.fromJson(json, BaseResponse.class);
          if (result == 0) {
            callback.onSuccess(rep);
          } else {
            callback.onError(rep.getMessage());
          }
        } catch (Exception e) {
          callback.onError(context.getString(R.string.error_json));
        }
      }
    });

  }

  /**
   * 提交兑换
   */
  public void submitExchange(final Context context, final int addressId, final int periodId, final IRequestModelCallBack callback){
    if (!NetworkUtils.isNetworkAvailable(context)) {
      callback.onComplete();
      return;
    }
    callback.onStart();
    HttpInterface.exchangeGoods(context, addressId, periodId, "0",new IHttpCallBack() {
      @Override
      public void onResult(int result, String json) {
        try {
          Gson gson = new GsonBuilder().serializeNulls().create();
          BaseResponse rep = gson.fromJson(json, BaseResponse.class);
          if (result == 0) {
            callback.onSuccess(rep);
          } else {
            callback.onError(rep.getMessage());
          }
        } catch (Exception e) {
          callback.onError(context.getString(R.string.error_json));
        }
      }
    });
  }
}
