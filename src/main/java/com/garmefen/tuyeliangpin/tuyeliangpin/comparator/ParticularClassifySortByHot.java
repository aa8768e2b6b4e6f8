package com.garmefen.tuyeliangpin.tuyeliangpin.comparator;

import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyParicular;

import java.util.Comparator;

public class ParticularClassifySortByHot implements Comparator<ClassifyParicular> {

    @Override
    public int compare(ClassifyParicular classifyParicular, ClassifyParicular t1) {
        // Orders by click count as numbers; a null or non-numeric count throws.
        return Long.compare(Long.parseLong(classifyParicular.getClick_count()), Long.parseLong(t1.getClick_count()));
    }
}
