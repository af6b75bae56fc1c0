/*
 * Ignores the message contents and triggers a full adapter refresh, such as after an icon message.
 */
package com.dralevio.ad;

import android.os.Handler;
import android.os.Message;

public class UpdateHandler extends Handler {

	AdGridAdapter adapter;

	public UpdateHandler(AdGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		adapter.notifyDataSetChanged();
	}
}
