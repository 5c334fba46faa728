/*
 * Plain holder for an image's local file and local thumbnail alongside url and thumb_url strings;
 * it has no logic, so nothing keeps the four values in step.
 */
package com.ralnevio.duolake.data.forum;

public class PublishImgItem {
	private String localFile;
	private String thumb_localFile;
	private String thumb_url;
	private String url;
	public String getLocalFile() {
		return localFile;
	}
	public String getThumb_localFile() {
		return thumb_localFile;
	}
	public String getThumb_url() {
		return thumb_url;
	}
	public String getUrl() {
		return url;
	}
	public void setLocalFile(String localFile) {
		this.localFile = localFile;
	}
	public void setThumb_localFile(String thumb_localFile) {
		this.thumb_localFile = thumb_localFile;
	}
	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
