/*
 * Saves a Bitmap as a timestamped JPEG on external storage and offers a file to the system share
 * chooser. GameClientSDKTest drives both as the share path: the image is saved first, then the
 * returned File goes to originalShareImage.
 */
package com.client.DownloadPicUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicUtil {

	/**
	 * Writes the image as a JPEG into the Boohee folder under external storage, which
	 * GameClientSDK.share makes, and returns the file.
	 */
	public static File saveImageToGallery(Bitmap bmp) {
		File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
		// The name comes from System.currentTimeMillis(), so saves in different milliseconds get
		// different files.
		File file = new File(appDir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// Quality 100 is the top of compress's 0 to 100 range, and JPEG keeps no alpha
			// channel.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The File is returned even when writing failed, because the IOException is only printed;
		// the result alone can't tell the caller which happened.
		return file;
	}

	public static void originalShareImage(Activity act, File file) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// A null title lets the chooser show its default heading.
		act.startActivity(Intent.createChooser(shareIntent, null));
	}
}
