/*
 * Runs markInstalled on all items before notifying, so redrawn rows see its result.
 */
package com.dralevio.ad;

public class RefreshRunnable implements Runnable {

	AdGridAdapter adapter;

	public RefreshRunnable(AdGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.markInstalled(adapter.items);
		adapter.notifyDataSetChanged();
	}
}
