/*
 * Serializable address record whose identity is its address_id alone. equals and hashCode look at
 * nothing else, so two records with the same id but a different recipient or phone compare equal,
 * and a HashSet keeps only the first.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

import java.io.Serializable;

public class DeliveryLocation implements Serializable{

    /**address_id	收货地址id
     *   zone	区域
     *   defaults是否默认收货地址
     */
    private  String address_id;
    private String recipient;
    private String phoneNumber;
    private String zone;
    private String addressDetail;
    private String defaults;

    public String getAddress_id() {
        return address_id;
    }

    /**
     * Changing the id of a record already held in a hash-based set or map changes its hash, so it
     * can no longer be found there.
     */
    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getDefaults() {
        return defaults;
    }

    public void setDefaults(String defaults) {
        this.defaults = defaults;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * Using getClass() rather than instanceof means a subclass instance never equals a
     * DeliveryLocation.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeliveryLocation that = (DeliveryLocation) o;

        // Two records whose address_id values are both null count as equal; a null id against a
        // set id does not.
        return address_id != null ? address_id.equals(that.address_id) : that.address_id == null;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, which matches equals, since all null-id records are equal.
        return address_id != null ? address_id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DeliveryLocation{" +
                "address_id='" + address_id + '\'' +
                ", recipient='" + recipient + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", zone='" + zone + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", defaults='" + defaults + '\'' +
                '}';
    }
}
