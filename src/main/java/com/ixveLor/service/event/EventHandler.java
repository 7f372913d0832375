/*
 * Base for event handlers: it keeps the callback given at construction so that each subclass's
 * onEvent can report through it.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public abstract class EventHandler {

    protected SocketEventCallBack callBack;

    public EventHandler(SocketEventCallBack callBack) {
        this.callBack = callBack;
    }

    public abstract void onEvent(Object... args);
}
