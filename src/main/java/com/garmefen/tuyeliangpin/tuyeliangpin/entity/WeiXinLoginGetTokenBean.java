/*
 * Holds the access token and openid from a WeChat login token response, as read-only strings.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

/**
 * 微信登录 access_token 接口的返回
 */
public class WeiXinLoginGetTokenBean {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
