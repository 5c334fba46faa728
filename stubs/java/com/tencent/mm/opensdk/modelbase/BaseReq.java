/*
 * Stand-in for the WeChat open SDK's request base class (the SDK can't be had here).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
