/*
 * An immutable pairing of a display name and an int picture value for one grid cell, both fixed in
 * the constructor.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

/**
 * 我的页面格子：名称和图标
 */
public class MineGridPictrue {

    private String name;
    private int picture;

    public MineGridPictrue(String name, int picture) {
        this.name = name;
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public int getPicture() {
        return picture;
    }
}
