// Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd:jsbridge), which no registry here serves.
// Handles the page's call of a handler registered by name; the answer goes back through the given function.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
