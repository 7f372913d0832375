/*
 * Callback contract for socket events, with one method per event kind; each one except onClose
 * receives the event's data as a string.
 */
package com.ixveLor.service.api;

public interface SocketEventCallBack {

    void onClose();

    void onConnect(String data);

    void onData(String data);

    void onError(String data);

    void onHeartbeat(String data);

    void onLogin(String data);

    void onLogout(String data);

    void onMessage(String data);

    void onReconnect(String data);

    void onStatus(String data);

    void onTimeout(String data);
}
