/*
 * Grid cell: the base app row with summary, price and a small rating bar added to its text column.
 */
package com.dralevio.ad;

import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

public class AdGridItemView extends AppItemView {

	TextView summary;
	TextView price;
	RatingBar rating;

	public AdGridItemView(Context context) {
		super(context);
		summary = new TextView(context);
		price = new TextView(context);
		rating = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
		// Added in order after the inherited title and installed label, so the column reads title,
		// installed, summary, price, rating.
		text.addView(summary);
		text.addView(price);
		text.addView(rating);
	}

	public void setSummary(String s) {
		summary.setText(s);
	}

	public void setPrice(String s) {
		price.setText(s);
	}

	public void setRating(float r) {
		rating.setRating(r);
	}
}
