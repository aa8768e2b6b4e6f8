// Stand-in for the old WeChat SDK (BaseReq), written for this app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
