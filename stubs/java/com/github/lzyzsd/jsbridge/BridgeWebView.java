// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge), which no registry here serves.
// A WebView with a message bridge to its page. The page gets window.WebViewJavascriptBridge with
// registerHandler(name, function(data, responseCallback)) and callHandler(name, data, responseCallback), and a
// "WebViewJavascriptBridgeReady" event on document once it is there. Messages are JSON objects
// {handlerName, data, callbackId} for calls and {responseId, responseData} for answers, in both directions.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lacks the library's setDefaultHandler and its public send methods, so Java code can reach the
 * page only through callHandler.
 */
public class BridgeWebView extends WebView {

    private static final String NATIVE = "WebViewJavascriptBridgeNative";
    /**
     * The page-side object offers only registerHandler and callHandler. The library's script also
     * has init and send, so a page that calls WebViewJavascriptBridge.init or send throws here.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){window." + NATIVE + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){m.callbackId='js_'+(++uid);callbacks[m.callbackId]=cb;}send(m);},"
            + "_receive:function(m){if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];"
            + "if(cb)cb(m.responseData);return;}var fn=handlers[m.handlerName];if(!fn)return;"
            + "fn(m.data,function(d){if(m.callbackId)send({responseId:m.callbackId,responseData:d});});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<JSONObject> waiting = new ArrayList<>();
    private boolean bridgeReady;
    private long uid;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        receive(message);
                    }
                });
            }
        }, NATIVE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_" + (++uid);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(message);
    }

    /** Loads url; a "javascript:" url is run in the page and its value handed to returnCallback. */
    public void loadUrl(String url, final CallBackFunction returnCallback) {
        if (url != null && url.startsWith("javascript:")) {
            evaluateJavascript(url.substring("javascript:".length()), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (returnCallback != null) returnCallback.onCallBack(value);
                }
            });
        } else {
            loadUrl(url);
        }
    }

    void onPageStarted() {
        bridgeReady = false;
    }

    void onPageFinished() {
        evaluateJavascript(BRIDGE_JS, null);
        bridgeReady = true;
        List<JSONObject> queued = new ArrayList<>(waiting);
        waiting.clear();
        for (JSONObject message : queued) send(message);
    }

    private void send(JSONObject message) {
        if (!bridgeReady) {
            waiting.add(message);
            return;
        }
        evaluateJavascript("WebViewJavascriptBridge._receive(" + message + ");", null);
    }

    private void receive(String json) {
        try {
            final JSONObject message = new JSONObject(json);
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction callBack = callbacks.remove(responseId);
                if (callBack != null) callBack.onCallBack(message.optString("responseData", null));
                return;
            }
            // A message with no handlerName finds no handler here and is dropped; the library
            // passes such a message to its default handler.
            BridgeHandler handler = handlers.get(message.optString("handlerName"));
            if (handler == null) return;
            final String callbackId = message.optString("callbackId", null);
            handler.handler(message.optString("data", null), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (callbackId == null) return;
                    JSONObject answer = new JSONObject();
                    try {
                        answer.put("responseId", callbackId);
                        answer.put("responseData", data);
                    } catch (JSONException e) {
                        throw new IllegalArgumentException(e);
                    }
                    send(answer);
                }
            });
        } catch (JSONException e) {
            // not a bridge message
        }
    }
}
