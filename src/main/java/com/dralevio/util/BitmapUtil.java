package com.dralevio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class BitmapUtil {

	/** The image file as a drawable, or null where it can't be decoded. */
	public static BitmapDrawable loadDrawable(Context context, String path) {
		// decodeFile gives null for a missing or undecodable file instead of throwing.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}
}
