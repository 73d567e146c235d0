/*
 * Runnable meant to be handed to a thread or executor. The URL and handler set in the constructor
 * are its only state, and each run() does the whole fetch, decode and deliver sequence once.
 */
package com.client.DownloadPicUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the image at imageUrl and hands the decoded Bitmap to the handler on the thread that
 * runs this task. A failed download or an undecodable image hands nothing on.
 */
public class NetServiceTask implements Runnable {

	private String imageUrl;
	private DownLoadPostHandler handler;

	public NetServiceTask(String imageUrl, DownLoadPostHandler handler) {
		this.imageUrl = imageUrl;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(imageUrl).openConnection();
			InputStream in = con.getInputStream();
			Bitmap bit = BitmapFactory.decodeStream(in);
			in.close();
			// decodeStream returns null when the bytes are not an image it can decode, so the
			// handler never receives null.
			if (bit != null) {
				handler.PostHandler(bit);
			}
		} catch (Exception e) {
			// Every failure is only printed, so the caller gets no signal. This includes a
			// malformed URL, an HTTP error status (which makes getInputStream throw) and an
			// exception thrown by the handler.
			e.printStackTrace();
		}
	}
}
