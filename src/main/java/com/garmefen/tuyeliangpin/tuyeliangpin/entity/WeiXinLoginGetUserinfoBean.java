/*
 * Holds the nickname, openid and head image URL from a WeChat userinfo response, all as read-only
 * strings behind getters.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

/**
 * 微信登录 userinfo 接口的返回
 */
public class WeiXinLoginGetUserinfoBean {

    private String nickname;
    private String openid;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
