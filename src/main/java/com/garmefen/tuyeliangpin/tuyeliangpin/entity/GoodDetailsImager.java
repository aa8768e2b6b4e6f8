/*
 * Holds one image URL for a goods-details list and exposes it only through a getter.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

/**
 * 商品详情中的一张图片
 */
public class GoodDetailsImager {

    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
