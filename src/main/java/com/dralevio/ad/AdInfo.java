/*
 * Mutable ad record; IconLoadCallback sends its id as a message code.
 */
package com.dralevio.ad;

public class AdInfo {
	public int id;
	public String title, subtitle, summary, price, iconUrl, packageName;
	public float rating;
	public boolean installed;
}
