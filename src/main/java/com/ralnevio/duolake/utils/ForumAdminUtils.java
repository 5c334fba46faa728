/*
 * Sends a forum admin setting request, then right away posts a status code derived from state and
 * concept to the handler. The code is kept in a static field shared by all calls.
 */
package com.ralnevio.duolake.utils;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.duolake.data.helper.ForumRequestHelper;

public class ForumAdminUtils {

	
	private static int currentStatus = -1;
	public static void setAdminConfig(Context context, String forumId, String userId, int state, int concept, Handler handler){
		ForumRequestHelper.forumAdminConfig(context, forumId, userId, state, concept, handler);
		
		// State and concept are encoded as two digits: state 2 with concept 1 gives 21. Any other
		// pair keeps the previous static value, which starts at -1.
		if(state == 1 && concept == 0){
			currentStatus = 10;
		}else if(state  == 1 && concept == 1){
			currentStatus = 11;
		}else if(state == 2 && concept == 0){
			currentStatus = 20;
		}else if(state == 2 && concept == 1){
			currentStatus = 21;
		}
		
		// The message obj is the boxed status code.
		handler.obtainMessage(262162, currentStatus).sendToTarget();
	}
}
