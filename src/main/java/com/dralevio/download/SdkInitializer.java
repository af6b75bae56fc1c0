package com.dralevio.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SdkInitializer {

	/** Makes the SDK's download folder on external storage. */
	public static void init(Context context) {
		// This also creates the parent folders, and leaves existing folders as they are.
		new File(Environment.getExternalStorageDirectory(), "download/ads").mkdirs();
	}
}
