/*
 * Base row view: a horizontal LinearLayout with an icon beside a vertical text column that holds
 * the title and an Installed label; subclasses append their own views to that column.
 */
package com.dralevio.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppItemView extends LinearLayout {

	ImageView icon;
	/**
	 * Subclasses add children here, and they stack in the order added.
	 */
	LinearLayout text;
	TextView title;
	TextView installed;

	public AppItemView(Context context) {
		super(context);
		icon = new ImageView(context);
		text = new LinearLayout(context);
		text.setOrientation(VERTICAL);
		title = new TextView(context);
		installed = new TextView(context);
		installed.setText("Installed");
		addView(icon);
		addView(text);
		text.addView(title);
		text.addView(installed);
		// A new row starts with the default app icon and a hidden label, so it has a known state
		// before any ad is bound.
		resetIcon();
		setInstalled(false);
	}

	public void resetIcon() {
		icon.setImageResource(android.R.drawable.sym_def_app_icon);
	}

	public void setIcon(Drawable d) {
		icon.setImageDrawable(d);
	}

	public void setTitle(String s) {
		title.setText(s);
	}

	public void setInstalled(boolean b) {
		// GONE rather than INVISIBLE, so a hidden label takes no space in the column.
		installed.setVisibility(b ? VISIBLE : GONE);
	}
}
