/*
 * Holds one order's data: freight, a comment flag, a list of goods items, order ids, shop details,
 * three status strings and two totals, all as strings apart from the list. The class is
 * Serializable, so serializing an entry also serializes the item list and every element in it,
 * which fails with NotSerializableException if any element is not serializable. equals and
 * hashCode both use all seventeen fields, so two entries are equal only when every field,
 * including the item list, matches.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

import java.io.Serializable;
import java.util.List;

public class MyIndentListEntity  implements Serializable{


    /**订单详情
     */
    private String freight;

    /**
     * Stored as text; nothing here turns it into a boolean.
     */
    private String  is_comment;

    /**
     * Held by reference: setItem keeps the caller's list, so later changes to that list change
     * this entry, its equality and its hash.
     */
    private List<MyIndetListGoodEntity> item;
    private String order_id;
    private String order_sn;
    private String shopAddr;
    /**
     * shopLat and shopLng are text, so a caller that needs coordinates must parse them, e.g.
     * Double.parseDouble("30.5").
     */
    private String shopLat;
    private String shopLink;
    private String shopLng;
    private String shopName;
    private String shop_id;
    private String shoplogo;
    /**
     * status, status_code and status_text are three separate strings; no code here keeps them
     * consistent with each other.
     */
    private String status;
    private String status_code;
    private String status_text;
    /**
     * totalPrive and totalQuality are text, so sorting or summing them needs parsing first.
     */
    private String totalPrive;
    private String totalQuality;

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public List<MyIndetListGoodEntity> getItem() {
        return item;
    }

    /**
     * Stores the reference as given; null is allowed, and equals and hashCode handle it.
     */
    public void setItem(List<MyIndetListGoodEntity> item) {
        this.item = item;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public void setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
    }

    public String getShopLat() {
        return shopLat;
    }

    public void setShopLat(String shopLat) {
        this.shopLat = shopLat;
    }

    public String getShopLink() {
        return shopLink;
    }

    public void setShopLink(String shopLink) {
        this.shopLink = shopLink;
    }

    public String getShopLng() {
        return shopLng;
    }

    public void setShopLng(String shopLng) {
        this.shopLng = shopLng;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShoplogo() {
        return shoplogo;
    }

    public void setShoplogo(String shoplogo) {
        this.shoplogo = shoplogo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getTotalPrive() {
        return totalPrive;
    }

    public void setTotalPrive(String totalPrive) {
        this.totalPrive = totalPrive;
    }

    public String getTotalQuality() {
        return totalQuality;
    }

    public void setTotalQuality(String totalQuality) {
        this.totalQuality = totalQuality;
    }

    /**
     * Checks identity first, then the exact class via getClass, so a subclass never equals this
     * type. After that it compares field by field and returns false at the first difference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MyIndentListEntity that = (MyIndentListEntity) o;

        // Each of these lines treats two nulls as equal and a null against a value as different.
        if (freight != null ? !freight.equals(that.freight) : that.freight != null) return false;
        if (is_comment != null ? !is_comment.equals(that.is_comment) : that.is_comment != null) return false;
        // List equality compares size and then the elements pairwise in order, so the same goods
        // in another order make two entries unequal.
        if (item != null ? !item.equals(that.item) : that.item != null) return false;
        if (order_id != null ? !order_id.equals(that.order_id) : that.order_id != null) return false;
        if (order_sn != null ? !order_sn.equals(that.order_sn) : that.order_sn != null) return false;
        if (shopAddr != null ? !shopAddr.equals(that.shopAddr) : that.shopAddr != null) return false;
        if (shopLat != null ? !shopLat.equals(that.shopLat) : that.shopLat != null) return false;
        if (shopLink != null ? !shopLink.equals(that.shopLink) : that.shopLink != null) return false;
        if (shopLng != null ? !shopLng.equals(that.shopLng) : that.shopLng != null) return false;
        if (shopName != null ? !shopName.equals(that.shopName) : that.shopName != null) return false;
        if (shop_id != null ? !shop_id.equals(that.shop_id) : that.shop_id != null) return false;
        if (shoplogo != null ? !shoplogo.equals(that.shoplogo) : that.shoplogo != null) return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (status_code != null ? !status_code.equals(that.status_code) : that.status_code != null) return false;
        if (status_text != null ? !status_text.equals(that.status_text) : that.status_text != null) return false;
        if (totalPrive != null ? !totalPrive.equals(that.totalPrive) : that.totalPrive != null) return false;
        // For the last field, the comparison result is returned directly instead of taking another
        // early return.
        return totalQuality != null ? totalQuality.equals(that.totalQuality) : that.totalQuality == null;

    }

    /**
     * Folds all seventeen field hashes in the same order as equals, each step computing result =
     * 31 * result + hash, with null counting as 0. With freight hash 1, is_comment hash 2 and the
     * rest null, the first two steps give 31*1+2 = 33, which is then multiplied by 31 fifteen more
     * times. Int overflow wraps silently, which does no harm to hashing.
     */
    @Override
    public int hashCode() {
        int result = freight != null ? freight.hashCode() : 0;
        result = 31 * result + (is_comment != null ? is_comment.hashCode() : 0);
        result = 31 * result + (item != null ? item.hashCode() : 0);
        result = 31 * result + (order_id != null ? order_id.hashCode() : 0);
        result = 31 * result + (order_sn != null ? order_sn.hashCode() : 0);
        result = 31 * result + (shopAddr != null ? shopAddr.hashCode() : 0);
        result = 31 * result + (shopLat != null ? shopLat.hashCode() : 0);
        result = 31 * result + (shopLink != null ? shopLink.hashCode() : 0);
        result = 31 * result + (shopLng != null ? shopLng.hashCode() : 0);
        result = 31 * result + (shopName != null ? shopName.hashCode() : 0);
        result = 31 * result + (shop_id != null ? shop_id.hashCode() : 0);
        result = 31 * result + (shoplogo != null ? shoplogo.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (status_code != null ? status_code.hashCode() : 0);
        result = 31 * result + (status_text != null ? status_text.hashCode() : 0);
        result = 31 * result + (totalPrive != null ? totalPrive.hashCode() : 0);
        result = 31 * result + (totalQuality != null ? totalQuality.hashCode() : 0);
        // Every field feeds the hash, so changing any of them after the entry is placed in a
        // HashSet, or used as a HashMap key, leaves it in the wrong bucket.
        return result;
    }

    /**
     * The item list prints through its own toString, without quotes, unlike the string fields.
     */
    @Override
    public String toString() {
        return "MyIndentListEntity{" +
                "freight='" + freight + '\'' +
                ", is_comment='" + is_comment + '\'' +
                ", item=" + item +
                ", order_id='" + order_id + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", shopAddr='" + shopAddr + '\'' +
                ", shopLat='" + shopLat + '\'' +
                ", shopLink='" + shopLink + '\'' +
                ", shopLng='" + shopLng + '\'' +
                ", shopName='" + shopName + '\'' +
                ", shop_id='" + shop_id + '\'' +
                ", shoplogo='" + shoplogo + '\'' +
                ", status='" + status + '\'' +
                ", status_code='" + status_code + '\'' +
                ", status_text='" + status_text + '\'' +
                ", totalPrive='" + totalPrive + '\'' +
                ", totalQuality='" + totalQuality + '\'' +
                '}';
    }
}
