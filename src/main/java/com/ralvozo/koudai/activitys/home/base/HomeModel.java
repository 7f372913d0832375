/*
 * Fetches one page of home index data over HTTP and reports the outcome through an
 * IRequestModelCallBack. With no network, only onComplete is called. Otherwise onStart fires
 * first, then the JSON reply is parsed into HomeIndex and passed to onSuccess for result code 0,
 * or its message is passed to onError.
 */
package com.ralvozo.koudai.activitys.home.base;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.homeindex.HomeIndex;
import com.ralvozo.koudai.utils.NetworkUtils;

/**
 * @Class HomeModel
 * @Description HomeFragment Model
 */
public class HomeModel {

  private Context context;

  public HomeModel(Context context) {
    this.context = context;
  }

  /**
   * 请求首页数据
   *
   * @param pageNum 当前页码
   * @param sortType 排序类型
   */
  public void requestHomeIndex(final int pageNum, int sortType, int category, final IRequestModelCallBack callBack) {
    // onStart is skipped on this path, so a lone onComplete tells the caller there was no network.
    if (!NetworkUtils.isNetworkAvailable(context)) {
      callBack.onComplete();
      return;
    }
    callBack.onStart();
    HttpInterface.getIndexList(context, pageNum, 0, sortType, category, new IHttpCallBack() {
      @Override public void onResult(int resultCode, String result) {
        try {
          HomeIndex index = new GsonBuilder().serializeNulls().create().fromJson(result, HomeIndex.class);
          if (resultCode == 0) {
            callBack.onSuccess(index);
          } else {
            callBack.onError(index.getMessage());
          }
        } catch (Exception e) {
          callBack.onError("");
        }
      }
    });
  }
}
