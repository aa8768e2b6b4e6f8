package com.garmefen.tuyeliangpin.tuyeliangpin.comparator;

import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyParicular;

import java.util.Comparator;

public class ParticularClassifySortByHot implements Comparator<ClassifyParicular> {

    @Override
    public int compare(ClassifyParicular classifyParicular, ClassifyParicular t1) {
        // Orders by click count as strings; a null count throws NullPointerException.
        return classifyParicular.getClick_count().compareTo(t1.getClick_count());
    }
}
