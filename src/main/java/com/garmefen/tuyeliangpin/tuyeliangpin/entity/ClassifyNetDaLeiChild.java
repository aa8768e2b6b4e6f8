/*
 * A subcategory's id, name and image, all as strings. Being Serializable lets it travel in an
 * Intent extra or a Bundle.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

import java.io.Serializable;

/**
 * 分类小类
 */
public class ClassifyNetDaLeiChild implements Serializable {

    private String cat_id;
    private String cat_name;
    private String cat_image;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_image() {
        return cat_image;
    }
}
