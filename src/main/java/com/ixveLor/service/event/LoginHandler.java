/*
 * Forwards a login event to the callback's onLogin as the first argument's string, skipping null
 * args, first argument or callback.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public class LoginHandler extends EventHandler {

    public LoginHandler(SocketEventCallBack callBack) {
        super(callBack);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && callBack != null){
            callBack.onLogin(args[0].toString());
        }

    }
}
