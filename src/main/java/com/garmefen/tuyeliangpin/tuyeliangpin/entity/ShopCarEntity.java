/*
 * One shopping-cart row with six string fields that travel through an Android Parcel.
 * writeToParcel writes the fields in a fixed order and CREATOR reads them back in that same order,
 * so the two lists must be changed together or values land in the wrong fields. goods_number is
 * the only field with a setter, so the quantity can be changed before the row is parcelled.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物车中的一条商品，提交订单时作为 Parcelable 列表传递
 */
public class ShopCarEntity implements Parcelable {

    private String rec_id;
    private String goods_id;
    private String goods_name;
    private String goods_img;
    private String goods_number;
    private String shop_price;

    public String getRec_id() {
        return rec_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getShop_price() {
        return shop_price;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries plain strings and no file descriptors.
        return 0;
    }

    /**
     * Rebuilds a row by reading strings in the order writeToParcel wrote them: rec_id, goods_id,
     * goods_name, goods_img, goods_number, shop_price.
     */
    public static final Parcelable.Creator<ShopCarEntity> CREATOR = new Creator<ShopCarEntity>() {
        @Override
        public ShopCarEntity createFromParcel(Parcel parcel) {
            ShopCarEntity shopCarEntity = new ShopCarEntity();
            shopCarEntity.rec_id = parcel.readString();
            shopCarEntity.goods_id = parcel.readString();
            shopCarEntity.goods_name = parcel.readString();
            shopCarEntity.goods_img = parcel.readString();
            shopCarEntity.goods_number = parcel.readString();
            shopCarEntity.shop_price = parcel.readString();
            return shopCarEntity;
        }

        @Override
        public ShopCarEntity[] newArray(int i) {
            // Allocates an empty array of length i when the framework unparcels a list or array of
            // rows.
            return new ShopCarEntity[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(rec_id);
        parcel.writeString(goods_id);
        parcel.writeString(goods_name);
        parcel.writeString(goods_img);
        parcel.writeString(goods_number);
        parcel.writeString(shop_price);
    }
}
