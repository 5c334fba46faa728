/*
 * Click listener for the picture-source popup: it picks album or camera, and it closes the popup
 * in every case it handles.
 */
package com.ralnevio.duolake.activity;

import android.view.View;

import com.ralnevio.duolake.R;

class ForumPublishPopClick implements View.OnClickListener {
	final ForumPublishPostActivity activity;

	ForumPublishPopClick(ForumPublishPostActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_choose_pic_album:
			// The picker is started before the popup is dismissed.
			activity.selectPhoto();// 跳转到相册界面
			activity.dismissPopupWindow();
			break;
		case R.id.publish_choose_pic_camera:
			activity.camera();// 跳转到 系统照相机
			activity.dismissPopupWindow();
			break;
		case R.id.publish_choose_pic_dismiss_ll:
		// The outside area and the cancel row both only close the popup.
		case R.id.publish_choose_pic_cancel_ll:
			activity.dismissPopupWindow();// popupwindow消失
			break;
		default:
			break;	
		}
	}
}
