/*
 * Holds one shipping fee, kept as a string, with a getter only.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

/**
 * 运费
 */
public class ShippingFeeEntity {

    private String shipping_fee;

    public String getShipping_fee() {
        return shipping_fee;
    }
}
