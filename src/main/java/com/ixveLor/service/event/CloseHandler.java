/*
 * Forwards a close event to the callback's onClose, ignoring any arguments, and does nothing
 * without a callback.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public class CloseHandler extends EventHandler {

    public CloseHandler(SocketEventCallBack callBack) {
        super(callBack);
    }

    @Override
    public void onEvent(Object... args) {
        if (callBack != null){
            callBack.onClose();
        }
    }
}
