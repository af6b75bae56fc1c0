/*
 * Turns package-added broadcasts into an AdInfo that holds only the package name and an installed
 * flag, and passes it to the one registered listener.
 */
package com.dralevio.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MainReceiver extends BroadcastReceiver {

	/**
	 * Static, so one listener serves every receiver instance; register replaces any earlier one.
	 */
	static AdUpdateListener listener;

	public static void register(AdUpdateListener l) {
		listener = l;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			AdInfo ad = new AdInfo();
			// For a package: URI the scheme-specific part is the name, so package:app2 gives app2.
			ad.packageName = intent.getData().getSchemeSpecificPart();
			ad.installed = true;
			listener.onAdUpdated(ad);
		}
	}
}
