package com.ralnevio.duolake.data.forum;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A picture in the chooser. The fields are public and can also be changed without the setters.
 */
public class SelpicImageItem  implements Serializable {
	/**
	 * Bitmap is not Serializable, so the field is transient: a serialized item leaves it out.
	 */
	private transient Bitmap bitmap; //封面bitmap
	public String imageId;
	public String imagePath; //大图路径
	public String thumbnailPath; //缩略图路径
	public boolean isSelected = false; //是否选择
	/**
	 * position is only as good as whoever last called setPosition. Nothing here renumbers items
	 * when the list changes.
	 */
	public int position; //位置 排序
	public boolean isedit = false; //拍照上传点击状态,默认为false 非点击状态
	/**
	 * @return the bitmap
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * @return the imageId
	 */
	public String getImageId() {
		return imageId;
	}
	/**
	 * @return the imagePath
	 */
	public String getImagePath() {
		return imagePath;
	}
	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}
	/**
	 * @return the thumbnailPath
	 */
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	/**
	 * @return the isedit
	 */
	public boolean isIsedit() {
		return isedit;
	}
	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}
	/**
	 * @param bitmap the bitmap to set
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	/**
	 * @param imageId the imageId to set
	 */
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	/**
	 * @param imagePath the imagePath to set
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	/**
	 * @param isedit the isedit to set
	 */
	public void setIsedit(boolean isedit) {
		this.isedit = isedit;
	}
	/**
	 * @param position the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	/**
	 * @param isSelected the isSelected to set
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	/**
	 * @param thumbnailPath the thumbnailPath to set
	 */
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
}
