// Stand-in for the Tencent QQ connect SDK (IUiListener), written for this app.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
