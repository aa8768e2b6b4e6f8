/*
 * One line within a delivery-progress group: the time text shown, plus three flags.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

/**
 * 物流信息一组中的一条
 */
public class ChildStatusEntity {

    /**
     * Read by StatusExpandAdapter to colour the time in main_color instead of gray.
     */
    private boolean isNew;
    private boolean isfirst;
    /**
     * Shown as-is as the child row's text.
     */
    private String completeTime;
    private boolean isfinished;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isIsfirst() {
        return isfirst;
    }

    public void setIsfirst(boolean isfirst) {
        this.isfirst = isfirst;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public boolean isIsfinished() {
        return isfinished;
    }

    public void setIsfinished(boolean isfinished) {
        this.isfinished = isfinished;
    }
}
