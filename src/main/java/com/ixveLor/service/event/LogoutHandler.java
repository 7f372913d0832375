/*
 * Forwards a logout event to the callback's onLogout as the first argument's string, skipping null
 * args, first argument or callback.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public class LogoutHandler extends EventHandler {
    public LogoutHandler(SocketEventCallBack callBack) {
        super(callBack);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && callBack != null){
            callBack.onLogout(args[0].toString());
        }
    }
}
