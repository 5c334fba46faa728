package com.ralnevio.duolake.data.helper;

import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.LoginBean;

/**
 * The user's account: verification codes, register, log in and password reset. type 1 asks a
 * code for registering, 2 for a forgotten password.
 */
public class UserRemoteRequestHelper {

    public static void getValidateCode(BaseActivity activity, String phone, int type) {
        // The SMS and voice codes share a path but answer under 1283 and 1287, so a screen can
        // tell them apart.
        NetRequest.post(activity, 1283, "/user/sendCode", null, "phone", phone, "type", type, "way", "sms");
    }

    public static void getValidateCodeByVoice(BaseActivity activity, String phone, int type) {
        // Same as the SMS request except "way" is "voice".
        NetRequest.post(activity, 1287, "/user/sendCode", null, "phone", phone, "type", type, "way", "voice");
    }

    public static void register(BaseActivity activity, String phone, String password, String code) {
        // The reply is parsed into a LoginBean, as for login.
        NetRequest.post(activity, 1284, "/user/register", LoginBean.class, "phone", phone, "password", password,
                "code", code);
    }

    public static void vaildateCode(BaseActivity activity, String phone, String code) {
        // No type is given, so only success or failure is read.
        NetRequest.post(activity, 1285, "/user/checkCode", null, "phone", phone, "code", code);
    }

    public static void login(BaseActivity activity, String phone, String password) {
        // The reply is parsed into a LoginBean.
        NetRequest.post(activity, 1286, "/user/login", LoginBean.class, "phone", phone, "password", password);
    }

    /**
     * Sets a new password for a phone whose code the server has just accepted.
     */
    public static void resetPassword(BaseActivity activity, String phone, String password) {
        // No code is sent here, so checkCode must have succeeded for this phone first.
        NetRequest.post(activity, 1288, "/user/resetPassword", null, "phone", phone, "password", password);
    }
}
