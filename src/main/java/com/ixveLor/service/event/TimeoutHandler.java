/*
 * Forwards a timeout event to the callback's onTimeout as the first argument's string, skipping
 * null args, first argument or callback.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public class TimeoutHandler extends EventHandler {

    public TimeoutHandler(SocketEventCallBack callBack) {
        super(callBack);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && callBack != null){
            callBack.onTimeout(args[0].toString());
        }

    }
}
