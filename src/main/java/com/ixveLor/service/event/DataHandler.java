/*
 * Forwards a data event to the callback's onData as the first argument's string, skipping null
 * args, first argument or callback.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public class DataHandler extends EventHandler {

    public DataHandler(SocketEventCallBack callBack) {
        super(callBack);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && callBack != null){
            callBack.onData(args[0].toString());
        }
    }
}
