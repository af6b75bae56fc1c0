/*
 * Banner row: the base app row plus a subtitle and a small rating bar.
 */
package com.dralevio.ad;

import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

public class AdBannerView extends AppItemView {

	TextView subtitle;
	RatingBar rating;

	public AdBannerView(Context context) {
		super(context);
		subtitle = new TextView(context);
		rating = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
		// Appended after the inherited title and installed label, so both new views sit below them
		// in the vertical text column.
		text.addView(subtitle);
		text.addView(rating);
	}

	public void setSubtitle(String s) {
		subtitle.setText(s);
	}

	public void setRating(float r) {
		rating.setRating(r);
	}
}
