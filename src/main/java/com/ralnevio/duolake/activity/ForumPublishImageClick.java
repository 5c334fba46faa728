/*
 * Grid click listener for the publish screen that tells the add-picture cell apart from picture
 * cells.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;

class ForumPublishImageClick implements AdapterView.OnItemClickListener {
	final ForumPublishPostActivity activity;

	ForumPublishImageClick(ForumPublishPostActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The keyboard is closed first, so the popup or preview is not covered by it.
		activity.closeKeyBoard();
		// The cell whose path equals FOOT_IMG is the add-picture cell; any other position opens
		// the preview at that index.
		if (ForumPublishPostActivity.FOOT_IMG.equals(activity.imgGridAdapter.getPaths().get(position))) {
			activity.showAddPicPop();
		} else {// 启动预览相片
			activity.gotoShowImgs(position);
		}
	}
}
