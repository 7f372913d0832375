/*
 * Checks MessageHandler and CloseHandler against a SocketEventCallBack built as a dynamic proxy,
 * which records every callback name it receives, with the first argument when there is one. One
 * ordered list of those records is then compared with the expected calls.
 */
package com.ixveLor.service.event;

import static org.junit.Assert.assertEquals;

import com.ixveLor.service.api.SocketEventCallBack;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class EventHandlerTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * The proxy answers every method of the interface, so no hand-written fake is needed;
     * returning null suits void callbacks.
     */
    private final SocketEventCallBack callBack = (SocketEventCallBack) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{SocketEventCallBack.class},
            (proxy, method, args) -> {
                // Records "name(arg)" for calls with arguments and just the name for calls without
                // any.
                calls.add(method.getName() + (args == null ? "" : "(" + args[0] + ")"));
                return null;
            });

    @Test
    public void handlersPassTheFirstArgumentOnAndSkipANullOne() {
        EventHandler message = new MessageHandler(callBack);
        message.onEvent("hello", "ignored");
        message.onEvent((Object) null);
        new CloseHandler(callBack).onEvent((Object) null);
        // A handler with no callback must run without throwing and adds no record.
        new MessageHandler(null).onEvent("nobody listens");

        // The second argument to onEvent is ignored, a null message makes no call, and a close is
        // passed on even with a null event.
        assertEquals("[onMessage(hello), onClose]", calls.toString());
    }
}
