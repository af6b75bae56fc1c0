/*
 * Loads each adapter item's icon in turn on a background thread, not the main one.
 */
package com.dralevio.ad;

public class AdLoaderThread extends Thread {

	AdGridAdapter adapter;

	public AdLoaderThread(AdGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		for (Object ad : adapter.items) {
			adapter.loadIcon((AdInfo) ad);
		}
	}
}
