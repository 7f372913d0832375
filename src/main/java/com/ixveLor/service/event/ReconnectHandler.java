/*
 * Forwards a reconnect event to the callback's onReconnect as the first argument's string,
 * skipping null args, first argument or callback.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public class ReconnectHandler extends EventHandler {
    public ReconnectHandler(SocketEventCallBack callBack) {
        super(callBack);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && callBack != null){
            callBack.onReconnect(args[0].toString());
        }
    }
}
