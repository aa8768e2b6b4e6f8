/*
 * Write-only: every field is filled through a setter and none has a getter. Only the price is
 * numeric, a float, while the id, number and name stay strings, so a count of 2 is set as "2".
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

/**
 * 提交订单/计算运费时上传的商品（Gson 按字段名转成 JSON）
 */
public class PostGoodEntity {

    private String goods_id;
    private String goods_number;
    private String goods_name;
    private float goods_price;

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }
}
