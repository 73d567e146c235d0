/*
 * Reports a WebView's page events to an optional Handler as empty messages, using the MessageType
 * codes for start, finish and error. Until setMessageHandler is called, events only reach the base
 * class and no message is sent.
 */
package com.client.X5client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AwpWebViewClient extends WebViewClient {

    private Handler messageHandler = null;

    public void setMessageHandler(Handler handler) {
        messageHandler = handler;
    }

    private void sendEmptyMessage(int what) {
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(what);
        }
    }

    /**
     * Every navigation, including redirects, is loaded again in this same view. Returning true
     * stops the system from handling the URL in any other way.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("SHLog", "重定向" + url);
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        sendEmptyMessage(MessageType.PageStartMessage);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Log.i("SHLog", "网页加载完成1");
        super.onPageFinished(webView, url);
        sendEmptyMessage(MessageType.PageFinishedMessage);
    }

    @Override
    public void onReceivedError(final WebView webView, int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        sendEmptyMessage(MessageType.PageErrorMessage);
    }

    /**
     * Any certificate error cancels the request, so the page does not load, and no
     * PageErrorMessage is sent for it.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

}
