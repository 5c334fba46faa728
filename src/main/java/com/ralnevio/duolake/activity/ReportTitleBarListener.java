package com.ralnevio.duolake.activity;

import android.view.View;

import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

/**
 * The submit icon of the report screen sends the report.
 */
class ReportTitleBarListener implements TitleBarActionListener {
	final ReportActivity activity;

	ReportTitleBarListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(View v, Object... params) {
		// Any click the bar reports, whatever the view or params, triggers submit.
		activity.submit();
	}
}
