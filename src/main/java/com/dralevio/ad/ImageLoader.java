/*
 * Downloads one icon to the path named by a DownloadTask and calls the callback only on success.
 */
package com.dralevio.ad;

import android.content.Context;

import com.dralevio.download.DownloadTask;
import com.dralevio.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageLoader {

	/** Fetches the task's URL into its path in the calling thread, then tells the callback. */
	public static void load(Context context, DownloadTask task, IconLoadCallback callback) {
		File file = new File(task.path);
		// Creates any missing folders; if this fails, opening the output stream throws and the
		// catch below handles it.
		file.getParentFile().mkdirs();
		try (InputStream in = new URL(task.url).openStream(); OutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		} catch (IOException e) {
			Logger.log("ImageLoader", "icon " + task.url + " failed: " + e);
			// On any I/O error, including an HTTP error status from openStream, no callback fires,
			// so no refresh message is sent.
			return;
		}
		callback.onLoaded();
	}
}
