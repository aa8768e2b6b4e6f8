/*
 * One goods line inside an order, with photo, name, price and quality all kept as strings. Being
 * Serializable, it can be placed in an Intent or Bundle extra.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

import java.io.Serializable;

/**
 * 订单中的一件商品
 */
public class MyIndetListGoodEntity implements Serializable {

    private String photo;
    private String name;
    private String price;
    private String quality;

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQuality() {
        return quality;
    }
}
