/*
 * Read-only order details holding the address, consignee, phone, shipping name and pay name as
 * strings, exposed through getters only, with no setters or constructor arguments.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

/**
 * 订单详情
 */
public class OrderDetatils {

    private String address;
    private String consignee;
    private String phone;
    private String shipping_name;
    private String pay_name;

    public String getAddress() {
        return address;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getPay_name() {
        return pay_name;
    }
}
