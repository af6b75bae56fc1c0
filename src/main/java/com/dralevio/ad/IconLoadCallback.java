/*
 * Reports a finished icon download to a Handler as an empty message whose what is the ad's id; the
 * context is not kept.
 */
package com.dralevio.ad;

import android.content.Context;
import android.os.Handler;

public class IconLoadCallback {

	AdInfo ad;
	Handler handler;

	public IconLoadCallback(Context context, AdInfo ad, Handler handler) {
		this.ad = ad;
		this.handler = handler;
	}

	/** The ad's icon is on disk. */
	public void onLoaded() {
		handler.sendEmptyMessage(ad.id);
	}
}
