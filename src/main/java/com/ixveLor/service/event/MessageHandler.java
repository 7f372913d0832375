/*
 * Forwards a message event to the callback's onMessage as the first argument's string, skipping
 * null args, first argument or callback.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public class MessageHandler extends EventHandler {

    public MessageHandler(SocketEventCallBack callBack) {
        super(callBack);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && callBack != null){
            callBack.onMessage(args[0].toString());
        }

    }
}
