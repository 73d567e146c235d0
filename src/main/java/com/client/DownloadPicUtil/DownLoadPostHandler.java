/*
 * Callback that receives a downloaded Bitmap; NetServiceTask calls it only with a non-null image.
 */
package com.client.DownloadPicUtil;

import android.graphics.Bitmap;

public interface DownLoadPostHandler {

	void PostHandler(Bitmap bit);
}
