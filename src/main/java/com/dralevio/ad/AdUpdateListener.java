/*
 * Called by MainReceiver with a partial AdInfo when a package is added.
 */
package com.dralevio.ad;

public interface AdUpdateListener {
	void onAdUpdated(AdInfo ad);
}
