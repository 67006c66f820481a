// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), written from the app's calls: a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
