/*
 * WebChromeClient subclass that overrides nothing, so it keeps every default behavior.
 */
package com.client.X5client;

import android.webkit.WebChromeClient;

public class XWWebUIClient extends WebChromeClient {
}
