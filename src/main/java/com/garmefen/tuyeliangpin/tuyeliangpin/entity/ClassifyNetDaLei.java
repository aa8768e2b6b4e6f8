/*
 * Holds a top category's subcategories as a list, exposed only through a getter.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

import java.util.List;

/**
 * 分类大类，child 为其下的小类
 */
public class ClassifyNetDaLei {

    private List<ClassifyNetDaLeiChild> child;

    public List<ClassifyNetDaLeiChild> getChild() {
        return child;
    }
}
