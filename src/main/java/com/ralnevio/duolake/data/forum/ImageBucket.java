/*
 * Groups SelpicImageItem entries under bucketName; count starts at 0 and is not tied to
 * imageList's size.
 */
package com.ralnevio.duolake.data.forum;

import java.io.Serializable;
import java.util.List;

public class ImageBucket implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int count = 0;
	
	public String bucketName;
	
	public List<SelpicImageItem> imageList;
}
