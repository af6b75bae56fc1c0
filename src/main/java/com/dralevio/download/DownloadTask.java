/*
 * Describes one download: source URL, destination path, a type code and an optional tag.
 */
package com.dralevio.download;

public class DownloadTask {

	public String url;
	public String path;
	public int type;
	public Object tag;

	public DownloadTask(String url, String path, int type) {
		this.url = url;
		this.path = path;
		this.type = type;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
