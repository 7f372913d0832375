/*
 * Loads the personal-centre message data over HTTP and reports it to a request callback, either as
 * a parsed PersonalMsg or as an error string.
 */
package com.ralvozo.koudai.activitys.personal.base;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.personalmsg.PersonalMsg;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;

public class PersonalModel {
    /**
     * When offline, it shows a toast and calls only onComplete, without onStart. When online, it
     * calls onStart and then getMsgNotice; the response body is parsed before the status is
     * checked.
     */
    public void loadPersonalData(final Context context, final IRequestModelCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)){
            ToastUtils.showShortToast(context, context.getString(R.string.net_no_network));
            callBack.onComplete();
        }else {
            callBack.onStart();
            HttpInterface.getMsgNotice(context, new IHttpCallBack() {
                @Override
                public void onResult(int status, String result) {
                  try {
                      Gson gson = new Gson();
                      PersonalMsg personalMsg = gson.fromJson(result, PersonalMsg.class);
                      // Status 0 hands the parsed object to onSuccess; any other status reports
                      // the server's message. Any exception while parsing or reading that message,
                      // such as malformed JSON, becomes the generic error_json string instead.
                      if (status == 0) {
                          callBack.onSuccess(personalMsg);
                      } else {
                          callBack.onError(personalMsg.getMessage());
                      }
                  } catch (Exception e){
                      callBack.onError(context.getString(R.string.error_json));
                  }
                }
            });
        }
    }

}
