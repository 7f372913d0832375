/*
 * Forwards a connect event to the callback's onConnect as the first argument's string, skipping
 * null args, first argument or callback.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public class ConnectHandler extends EventHandler {

    public ConnectHandler(SocketEventCallBack callBack) {
        super(callBack);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && callBack != null){
            callBack.onConnect(args[0].toString());
        }

    }
}
