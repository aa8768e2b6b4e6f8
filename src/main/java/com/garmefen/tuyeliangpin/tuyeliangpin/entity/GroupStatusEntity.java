/*
 * A mutable bean for one group of shipping-status entries: a group name, a new-entry flag and a
 * list of child entries, each with a getter and setter. The list is stored and returned as the
 * same reference, with no copy, so callers share it.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

import java.util.List;

/**
 * 物流信息的一组
 */
public class GroupStatusEntity {

    private boolean isNew;
    private String groupName;
    private List<ChildStatusEntity> childList;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ChildStatusEntity> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildStatusEntity> childList) {
        this.childList = childList;
    }
}
