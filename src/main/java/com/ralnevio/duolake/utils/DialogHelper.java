/*
 * Builds the app's confirmation and notice dialogs: each method gathers a title, a message and
 * button labels and hands them to CommonDialog, which owns the layout and the button wiring. Most
 * labels are string resources read through the given Context, so that Context must be able to
 * resolve resources. signSuccessDialog and confirmReceiptDialog use inline literals instead, and
 * resource-based localization does not reach them. Every createDialog call passes the style from
 * DialogStyles.getStyle, two -1 values and the callbacks in the same argument order, so a new
 * dialog can copy any method and swap the strings. No reference to a created dialog is kept here;
 * the caller owns what is returned.
 */
package com.ralnevio.duolake.utils;

import android.app.Dialog;
import android.content.Context;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.view.dialog.CommonDialog;

public class DialogHelper {

	public static Dialog signSuccessDialog(Context context, String message, ConfirmCallback sureCallback){
		// This uses the single-button factory, so only sureCallback can react. The title and
		// button label are literals, and the caller supplies the message.
		return CommonDialog.createSingleButtonDialog(context, "签收成功!", "确定", message, sureCallback);
	}
	
	/**
	 * 删除收货地址 
	 */
	public static Dialog deleteAddressDialog(Context context, ConfirmCallback sureCallback){
		// The title and both button labels are the shared public strings; only the message is
		// specific to this dialog. The cancel callback is null, so only the confirm choice reaches
		// the caller.
		String title = context.getString(R.string.dialog_public_title);
		String message = context.getString(R.string.dialog_content_address_manager_delete_delete);
		String sureText  = context.getString(R.string.dialog_public_sure_btn);
		String cancelText = context.getString(R.string.dialog_public_cancel_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true, true, title, message, sureText , cancelText, -1, -1, sureCallback, null);
	}
	
	public static Dialog deleteCartGoodDialog(Context context, ConfirmCallback sureCallback, ConfirmCallback cancelCallback){
		// This is one of only two factories here that pass a cancel callback, so the caller can
		// react to either button. Its labels come from delete-specific resources rather than the
		// public sure and cancel strings.
		String title = context.getString(R.string.dialog_title_cart_delete);
		String message = context.getString(R.string.dialog_content_good_delete);
		String sureText  = context.getString(R.string.dialog_delete_sure_btn);
		String cancelText = context.getString(R.string.dialog_delete_cancel_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true, true, title, message, sureText , cancelText, -1, -1, sureCallback, cancelCallback);
	}

	public static Dialog confirmReceiptDialog(Context context, ConfirmCallback sureCallback){
		// The title, message and both labels are inline literals, unlike the resource-based
		// dialogs around it. Cancel is not reported back.
		return CommonDialog.createDialog(context, DialogStyles.getStyle(context), true, true, "温馨提示!", "您确定签收该订单?", "即刻签收", "稍后再说", -1, -1, sureCallback, null);
	}
	
	
	public static Dialog cartDeleteMessageDialog(Context context, String message, ConfirmCallback sureCallback){
		// This reuses the cart-delete title but takes the body text from the caller, with the
		// public button labels.
		String title = context.getString(R.string.dialog_title_cart_delete);
		String cancelText = context.getString(R.string.dialog_public_cancel_btn);
		String sureText  = context.getString(R.string.dialog_public_sure_btn);
		
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true, true, title, message, sureText , cancelText, -1, -1, sureCallback, null);
	}
	/**
	 * 普通提示对话框
	 */
	public static Dialog showContentOnlyDialog(Context context, String message, ConfirmCallback sureCallback){
		// It has the same strings and arguments as showPlainMessageDialog. The two differ only in
		// name, so a change to one does not carry over to the other.
		String title = context.getString(R.string.dialog_public_title);
		String sureText  = context.getString(R.string.dialog_public_sure_btn);
		String cancelText = context.getString(R.string.dialog_public_cancel_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true, true, title, message, sureText , cancelText, -1, -1, sureCallback, null);
	}
	
	
	public static Dialog showPlainMessageDialog(Context context, String message, ConfirmCallback sureCallback){
		// Identical to showContentOnlyDialog; keep the two in step if the wording of either
		// changes.
		String title = context.getString(R.string.dialog_public_title);
		String sureText  = context.getString(R.string.dialog_public_sure_btn);
		String cancelText = context.getString(R.string.dialog_public_cancel_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true, true, title, message, sureText , cancelText, -1, -1, sureCallback, null);
	}
	
	public static Dialog deleteCouponDialog(Context context, ConfirmCallback sureCallback){
		// It uses a coupon-specific title and message with the public button labels.
		String title = context.getString(R.string.dialog_title_coupon_delete);
		String message = context.getString(R.string.dialog_content_coupon_delete);
		String sureText  = context.getString(R.string.dialog_public_sure_btn);
		String cancelText = context.getString(R.string.dialog_public_cancel_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true, true, title, message, sureText , cancelText, -1, -1, sureCallback, null);
	}
	
	public static Dialog deleteCollectDialog(Context context, ConfirmCallback sureCallback){
		// It keeps the public title and swaps in only the collection-delete message.
		String title = context.getString(R.string.dialog_public_title);
		String message = context.getString(R.string.dialog_content_collect_delete);
		String cancelText = context.getString(R.string.dialog_public_cancel_btn);
		String sureText  = context.getString(R.string.dialog_public_sure_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true, true, title, message, sureText , cancelText, -1, -1, sureCallback, null);
	}
	
	public static Dialog versionUpdateDialog(Context context, String versionNum, ConfirmCallback sureCallback){
		String title = context.getString(R.string.dialog_title_version_update);
		// The version string is inserted into the message through StringFormatter, so the resource
		// must hold a placeholder that accepts it. The buttons use update-specific labels.
		String message = StringFormatter.format(context, R.string.dialog_content_version_update, versionNum);
		String cancelText = context.getString(R.string.dialog_update_cancel_btn);
		String sureText  = context.getString(R.string.dialog_update_sure_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true, true, title, message, sureText , cancelText, -1, -1, sureCallback, null);
	}
	
	/**
	 * 电话对话框
	 */
	public static Dialog phoneCallDialog(Context context, String call, ConfirmCallback sureCallback){
		String title = context.getString(R.string.dialog_title_phone_call);
		// The number in call is formatted into the message only; any action on confirm is left to
		// sureCallback.
		String message = StringFormatter.format(context, R.string.dialog_content_phone_call_show,call);
		String cancelText = context.getString(R.string.dialog_public_cancel_btn);
		String sureText  = context.getString(R.string.dialog_call_sure_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true, true, title, message, sureText , cancelText, -1, -1, sureCallback, null);
	}
	
	/**
	 * 密码重置对话框，只有确定按钮
	 */
	public static Dialog pwdResetDialog(Context context,  ConfirmCallback sureCallback){
		String title = context.getString(R.string.dialog_public_title);
		String message = context.getString(R.string.dialog_content_pwd_reset);
		String sureText  = context.getString(R.string.dialog_public_sure_btn);
	
		// This is the only call here that passes false as the second flag, along with an empty
		// cancel label and no cancel callback, matching the one-button case its Javadoc describes.
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true, false, title, message, sureText ,"", -1, -1, sureCallback, null);
	}
	
	/**
	 * 放弃或重新编辑手机对话框 
	 */
	public static Dialog giveUpEditPhoneDialog(Context context,  ConfirmCallback sureCallback,ConfirmCallback cancelCallback){
		String title = context.getString(R.string.dialog_public_title);
		String message = context.getString(R.string.dialog_content_give_up_edit_phone);
		// The confirm label is the edit-again resource and the cancel label the give-up resource.
		// Both callbacks are passed so the caller handles each outcome.
		String sureText  = context.getString(R.string.dialog_edit_again_sure_btn);
		String cancelText = context.getString(R.string.dialog_give_up_cancel_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true,true, title, message, sureText ,cancelText, -1, -1, sureCallback, cancelCallback);
	}
	
	/**
	 * 删除论坛对话框
	 */
	public static Dialog deleteMyForumDialog(Context context,  ConfirmCallback sureCallback){
		String title = context.getString(R.string.dialog_public_title);
		// This and the used-item, house and reply delete dialogs below share the public title and
		// buttons. Only the message resource differs between them.
		String message = context.getString(R.string.dialog_content_my_forum_delete);
		String sureText  = context.getString(R.string.dialog_public_sure_btn);
		String cancelText = context.getString(R.string.dialog_public_cancel_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true,true, title, message, sureText ,cancelText, -1, -1, sureCallback, null);
	}
	
	/**
	 * 删除我的二手对话框
	 */
	public static Dialog deleteMyUsedDialog(Context context,  ConfirmCallback sureCallback){
		String title = context.getString(R.string.dialog_public_title);
		String message = context.getString(R.string.dialog_content_my_used_delete);
		String sureText  = context.getString(R.string.dialog_public_sure_btn);
		String cancelText = context.getString(R.string.dialog_public_cancel_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true,true, title, message, sureText ,cancelText, -1, -1, sureCallback, null);
	}
	
	/**
	 * 删除我的房屋对话框
	 */
	public static Dialog deleteMyHouseDialog(Context context,  ConfirmCallback sureCallback){
		String title = context.getString(R.string.dialog_public_title);
		String message = context.getString(R.string.dialog_content_my_house_delete);
		String sureText  = context.getString(R.string.dialog_public_sure_btn);
		String cancelText = context.getString(R.string.dialog_public_cancel_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true,true, title, message, sureText ,cancelText, -1, -1, sureCallback, null);
	}
	
	
	
	/**
	 * 删除回复评论
	 */
	public static Dialog deleteForumReplyDialog(Context context,  ConfirmCallback sureCallback){
		String title = context.getString(R.string.dialog_public_title);
		String message = context.getString(R.string.dialog_content_my_forum_relay_delete);
		String sureText  = context.getString(R.string.dialog_public_sure_btn);
		String cancelText = context.getString(R.string.dialog_public_cancel_btn);
	
		return CommonDialog.createDialog(context,DialogStyles.getStyle(context),true,true, title, message, sureText ,cancelText, -1, -1, sureCallback, null);
	}
}
