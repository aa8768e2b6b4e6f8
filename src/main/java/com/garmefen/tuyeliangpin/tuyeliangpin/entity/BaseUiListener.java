/*
 * Adapts the Tencent tauth listener: onComplete passes a JSONObject reply to doComplete, which
 * subclasses override, and ignores any other reply type. Errors and cancellation do nothing.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录回调：成功时把返回的 JSONObject 交给 doComplete
 */
public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject) {
            doComplete((JSONObject) response);
        }
    }

    protected void doComplete(JSONObject values) {
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onCancel() {
    }
}
