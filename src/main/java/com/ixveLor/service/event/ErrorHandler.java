/*
 * Forwards an error event to the callback's onError as the first argument's string, skipping null
 * args, first argument or callback.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public class ErrorHandler extends EventHandler {

    public ErrorHandler(SocketEventCallBack callBack) {
        super(callBack);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && callBack != null){
            callBack.onError(args[0].toString());
        }
    }
}
