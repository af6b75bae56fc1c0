/*
 * Copies the installed flag from a partial AdInfo onto every item with the same package, then
 * notifies observers once.
 */
package com.dralevio.ad;

public class UpdateAdRunnable implements Runnable {

	AdGridAdapter adapter;
	AdInfo ad;

	public UpdateAdRunnable(AdGridAdapter adapter, AdInfo ad) {
		this.adapter = adapter;
		this.ad = ad;
	}

	@Override
	public void run() {
		for (Object o : adapter.items) {
			AdInfo item = (AdInfo) o;
			// ad.packageName must be non-null, or equals throws.
			if (ad.packageName.equals(item.packageName)) item.installed = ad.installed;
		}
		adapter.notifyDataSetChanged();
	}
}
