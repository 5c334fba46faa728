/*
 * Stand-in for the WeChat open SDK's answer to a request (the SDK can't be had here).
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    /** The answer codes: 0 done, -1 failed, -2 cancelled by the user. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
