package com.client.X5client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class XWalXWalkView extends WebView {
    private static String TAG = "X5WebView";
    private Context mContext = null;

    private String httpMsg = "";
    private String urlStr;
    /**
     * Retries left after a failed check. It is shared across URLs and restored to 3 only when the
     * error dialog is confirmed.
     */
    private int reloadErrorTime = 3;
    private long reloadDelayMillis = 1500;
    private int timeoutDelayMillis = 4000;
    /**
     * Starts true so the first page load is checked. It is set false once a check passes, and
     * after that loadUrl no longer checks.
     */
    private boolean networkError = true;
    private HttpMsgHandler mHandler;

    private XWWebUIClient webChromeClient = null;
    private AwpWebViewClient client = null;

    public XWalXWalkView(Context context) {
        super(context);
        webConfigurationInit(context);
    }

    public XWalXWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webConfigurationInit(context);
    }

    /**
     * Called from both constructors. It must run before setMessageHandler, which forwards to the
     * client created here.
     */
    private void webConfigurationInit(Context context) {
        mContext = context;
        mHandler = new HttpMsgHandler(Looper.getMainLooper());
        client = new AwpWebViewClient();
        setWebViewClient(client);
        webChromeClient = new XWWebUIClient();
        setWebChromeClient(webChromeClient);

        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    /**
     * Lets a caller receive the MessageType codes sent by the AwpWebViewClient.
     */
    public void setMessageHandler(Handler handler) {
        client.setMessageHandler(handler);
    }

    public void addHandler(Object object, String name) {
        this.addJavascriptInterface(object, name);
    }

    public void loadResource(String URLString) {
        Log.d(TAG, "loadResource: " + URLString);
        loadUrl(URLString);
    }

    public void reloadResource() {
        super.reload();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * The prefix tests are case-sensitive, and a null URL throws NullPointerException.
     */
    @Override
    public void loadUrl(String URLString) {
        if (URLString.startsWith("javascript")) {
            super.loadUrl(URLString);
        } else if (URLString.startsWith("file:///")) {
            super.loadUrl(URLString);
        } else if (networkError) {
            getStatusMsg(URLString);
        } else {
            super.loadUrl(URLString);
        }
    }

    /**
     * Skips the check in the overridden loadUrl; used once the status check has passed.
     */
    void superLoadUrl(String URLString) {
        super.loadUrl(URLString);
    }

    /**
     * Stores the URL in the shared urlStr before the thread starts. If checks overlap, the handler
     * loads whichever URL was stored last.
     */
    public void getStatusMsg(String URLString) {
        urlStr = URLString;
        checkUrlThread thread = new checkUrlThread();
        thread.start();
    }

    public String setDecrypt(String word) {
        String result = "";
        try {
            // Decodes standard Base64 without line wraps into UTF-8 text. It returns an empty
            // string if UTF-8 is unsupported, and malformed input throws IllegalArgumentException
            // from Base64.decode.
            result = new String(Base64.decode(word, Base64.NO_WRAP), "utf-8");
            Log.i("Tag", "decode wrods = " + result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private class checkUrlThread extends Thread {
        public void run() {
            Looper.prepare();
            // Stays 0 if the URL is malformed, the connection fails, or the connect or read
            // timeout of timeoutDelayMillis (4000 ms) expires. The handler treats 0 as a settings
            // error.
            int state = 0;
            try {
                URL url = new URL(urlStr);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setConnectTimeout(timeoutDelayMillis);
                con.setReadTimeout(timeoutDelayMillis);
                state = con.getResponseCode();
                con.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // One handler for all checks, so a newer result replaces a pending one.
            mHandler.removeMessages(0);
            Message msg = new Message();
            msg.arg1 = state;
            // Delivered after reloadDelayMillis (1500 ms), which also sets the pace of retries.
            mHandler.sendMessageDelayed(msg, reloadDelayMillis);
        }
    }

    private class HttpMsgHandler extends Handler {
        public HttpMsgHandler(Looper mainLooper) {
            super(mainLooper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Requires the view's context to be an Activity, or the cast throws
            // ClassCastException.
            Activity businessActivity = (Activity) getContext();
            String confirmStr = businessActivity.getString(ResourceUtil.getStringId(businessActivity, "confirm"));
            String hintStr = businessActivity.getString(ResourceUtil.getStringId(businessActivity, "hint"));
            httpMsg = "";
            if (msg.arg1 == 0) {
                httpMsg += businessActivity.getText(ResourceUtil.getStringId(businessActivity, "setting_error"));
            }
            if (msg.arg1 == HttpURLConnection.HTTP_NOT_FOUND) {
                httpMsg += businessActivity.getText(ResourceUtil.getStringId(businessActivity, "notfound_error")) + "-code:" + msg.arg1;
            }
            // Only 0 and 404 count as failures; any other code, such as 200 or 500, loads the
            // page.
            if (httpMsg.equals("")) {
                networkError = false;
                superLoadUrl(urlStr);
            } else {
                // Example with an unreachable host: the first failure retries and leaves 2, then
                // 1, then 0. The fourth failure shows the dialog, so four checks run in all.
                if (reloadErrorTime > 0) {
                    networkError = true;
                    getStatusMsg(urlStr);
                    Log.e("SHLog", "getStatusMsg:-code:" + msg.arg1 + "-reloadErrorTime-" + reloadErrorTime);
                    reloadErrorTime -= 1;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(businessActivity);
                    builder.setTitle(hintStr);
                    builder.setMessage(httpMsg);
                    builder.setCancelable(false);
                    builder.setPositiveButton(confirmStr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // Resets the retry budget, then finishes the activity and starts it
                            // again with its own Intent.
                            reloadErrorTime = 3;
                            if (mContext != null) {
                                Activity businessActivity = ((Activity) mContext);
                                businessActivity.finish();
                                Intent intent = businessActivity.getIntent();
                                businessActivity.startActivity(intent);
                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }
}
