/*
 * Carries one goods record as eleven strings, moves it between Android components as a Parcelable,
 * and is sorted by the comparators, which parse click_count and market_price as numbers. The
 * getters and setters only store and return values, with no checks. writeToParcel writes the
 * eleven fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order.
 * The two lists must change together, or values land in the wrong fields.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassifyParicular implements Parcelable{

    private  String back_value;
    private String caption;
    private String cat_name;
    /**
     * Stored as text; the comparators parse it as a number, so a null value makes sorting throw.
     */
    private String click_count;
    private String  goods_id;
    private String  goods_img;
    private String goods_name;
    private String goods_sn;
    private String goods_thumb;
    /**
     * The price comparator parses this with Double.parseDouble, so it must hold a decimal number
     * such as "12.50".
     */
    private String market_price;
    private String  shop_price;

    public String getBack_value() {
        return back_value;
    }

    public void setBack_value(String back_value) {
        this.back_value = back_value;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }


    public String getClick_count() {
        return click_count;
    }

    public void setClick_count(String click_count) {
        this.click_count = click_count;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    /**
     * Prints every field, and a null one appears as the text null, e.g. caption='null'.
     */
    @Override
    public String toString() {
        return "ClassifyParicular{" +
                "back_value='" + back_value + '\'' +
                ", caption='" + caption + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ", click_count='" + click_count + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_sn='" + goods_sn + '\'' +
                ", goods_thumb='" + goods_thumb + '\'' +
                ", market_price='" + market_price + '\'' +
                ", shop_price='" + shop_price + '\'' +
                '}';
    }

    /**
     * Returns 0 because the record holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel; without it, unparcelling fails.
     */
    public static final Parcelable.Creator<ClassifyParicular> CREATOR=new Creator<ClassifyParicular>() {
        @Override
        public ClassifyParicular createFromParcel(Parcel parcel) {
            // Uses the implicit no-argument constructor and writes the private fields directly,
            // skipping the setters; each readString must match the writeString in the same
            // position.
            ClassifyParicular classifyParicular=new ClassifyParicular();
            classifyParicular.back_value=parcel.readString();
            classifyParicular.caption=parcel.readString();
            classifyParicular.cat_name=parcel.readString();
            classifyParicular.click_count=parcel.readString();
            classifyParicular.goods_id=parcel.readString();
            classifyParicular.goods_img=parcel.readString();
            classifyParicular.goods_name=parcel.readString();
            classifyParicular.goods_sn=parcel.readString();
            classifyParicular.goods_thumb=parcel.readString();
            classifyParicular.market_price=parcel.readString();
            classifyParicular.shop_price=parcel.readString();
            return classifyParicular;
        }

        @Override
        public ClassifyParicular[] newArray(int i) {
            // Returns an array of i null slots for the framework to fill.
            return new ClassifyParicular[i];
        }
    };

    /**
     * Writes the fields in the order createFromParcel reads them. The flags argument i is not
     * used, and a null string is written so that readString returns null for it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(back_value);
            parcel.writeString(caption);
            parcel.writeString(cat_name);
            parcel.writeString(click_count);
            parcel.writeString(goods_id);
            parcel.writeString(goods_img);
            parcel.writeString(goods_name);
            parcel.writeString(goods_sn);
            parcel.writeString(goods_thumb);
            parcel.writeString(market_price);
            parcel.writeString(shop_price);
    }
}
