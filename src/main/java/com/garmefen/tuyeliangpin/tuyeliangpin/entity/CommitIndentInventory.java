/*
 * Mutable holder for one order line: a text, an int count, a double price and a URL string, with
 * plain getters and setters and no checks.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

public class CommitIndentInventory {

    private String ciInfo;
    private int ciNumder;
    private double ciPrice;
    private String ciUrl;

    public String getCiInfo() {
        return ciInfo;
    }

    public void setCiInfo(String ciInfo) {
        this.ciInfo = ciInfo;
    }

    public int getCiNumder() {
        return ciNumder;
    }

    public void setCiNumder(int ciNumder) {
        this.ciNumder = ciNumder;
    }

    public double getCiPrice() {
        return ciPrice;
    }

    public void setCiPrice(double ciPrice) {
        this.ciPrice = ciPrice;
    }

    public String getCiUrl() {
        return ciUrl;
    }

    public void setCiUrl(String ciUrl) {
        this.ciUrl = ciUrl;
    }

    /**
     * Lists the fields in reverse declaration order, URL first; an unset count shows as 0 and an
     * unset price as 0.0.
     */
    @Override
    public String toString() {
        return "CommitIndentInventory{" +
                "ciUrl='" + ciUrl + '\'' +
                ", ciPrice=" + ciPrice +
                ", ciNumder=" + ciNumder +
                ", ciInfo='" + ciInfo + '\'' +
                '}';
    }
}
