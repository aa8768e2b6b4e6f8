/*
 * Holds two int values, leftImager and rightImager, and two strings, midlerString and
 * twoMidlerString. All four come through the constructor and can be changed afterwards through
 * setters, with no checks.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

public class SetEntity {

    private int leftImager;
    private String midlerString;
    private String twoMidlerString;
    private  int rightImager;

    /**
     * The only constructor, so every instance needs all four values. The argument order is int,
     * string, string, int; swapping the two strings still compiles, so callers must pass
     * midlerString before twoMidlerString.
     */
    public SetEntity(int leftImager, String midlerString, String twoMidlerString, int rightImager) {
        this.leftImager = leftImager;
        this.midlerString = midlerString;
        this.twoMidlerString = twoMidlerString;
        this.rightImager = rightImager;
    }

    public int getRightImager() {
        return rightImager;
    }

    public void setRightImager(int rightImager) {
        this.rightImager = rightImager;
    }

    public int getLeftImager() {
        return leftImager;
    }

    public void setLeftImager(int leftImager) {
        this.leftImager = leftImager;
    }

    public String getMidlerString() {
        return midlerString;
    }

    public void setMidlerString(String midlerString) {
        this.midlerString = midlerString;
    }

    public String getTwoMidlerString() {
        return twoMidlerString;
    }

    public void setTwoMidlerString(String twoMidlerString) {
        this.twoMidlerString = twoMidlerString;
    }

    /**
     * Prints the ints bare and the strings quoted, e.g. leftImager=0, midlerString='a'.
     */
    @Override
    public String toString() {
        return "SetEntity{" +
                "leftImager=" + leftImager +
                ", midlerString='" + midlerString + '\'' +
                ", twoMidlerString='" + twoMidlerString + '\'' +
                ", rightImager=" + rightImager +
                '}';
    }
}
