/*
 * A read-only home-page ad holding an icon address and a click-through address, with getters only.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

/**
 * 首页广告图：图片地址和点击跳转地址
 */
public class HomeFragmentAdsEntity {

    private String adIcon;
    private String adUrl;

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
