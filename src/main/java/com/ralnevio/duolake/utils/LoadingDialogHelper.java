/*
 * Creates a loading dialog with the given message, shows it at once, and returns it so the caller
 * holds the handle.
 */
package com.ralnevio.duolake.utils;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.duolake.view.dialog.LoadingDialog;

public class LoadingDialogHelper {

	public static LoadingDialog createLoadingDialog(Context context, String message, Handler handler){
		LoadingDialog dialog = new LoadingDialog(context, handler).withMessage(message, true);
		dialog.showDialog();
		return dialog;
	}
}
