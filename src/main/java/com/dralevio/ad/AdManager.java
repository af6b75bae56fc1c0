/*
 * Static helpers for dp-to-pixel conversion and per-ad file paths on external storage.
 */
package com.dralevio.ad;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AdManager {

	public static int dipToPx(Context context, int dip) {
		// Adding 0.5 before the cast rounds to nearest: 25 dp at density 1.5 is 37.5, plus 0.5,
		// cast to 38.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getAdFilePath(Context context, String name, int id) {
		// The path is only built, not created; id 3 and icon.png give download/ads/3/icon.png.
		return new File(Environment.getExternalStorageDirectory(), "download/ads/" + id + "/" + name).getAbsolutePath();
	}
}
