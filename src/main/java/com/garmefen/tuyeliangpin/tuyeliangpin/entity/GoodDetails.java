/*
 * A product's name, market and shop prices, address and images, exposed through getters only.
 * Prices are kept as strings, so any arithmetic needs parsing first.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

import java.util.List;

/**
 * 商品详情
 */
public class GoodDetails {

    private String goods_name;
    private String market_price;
    private String shop_price;
    private String address;
    private List<GoodDetailsImager> proimg;

    public String getGoods_name() {
        return goods_name;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getAddress() {
        return address;
    }

    public List<GoodDetailsImager> getProimg() {
        return proimg;
    }
}
