/*
 * Message codes that AwpWebViewClient sends as Handler what values.
 */
package com.client.X5client;

public class MessageType {
    static final public int PageStartMessage = 0;
    static final public int PageFinishedMessage = 1;
    static final public int PageErrorMessage = 2;
}
