package com.garmefen.tuyeliangpin.tuyeliangpin.comparator;

import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyParicular;

import java.util.Comparator;

public class ParticularClassifySortByTime implements Comparator<ClassifyParicular>{

    @Override
    public int compare(ClassifyParicular classifyParicular, ClassifyParicular t1) {
        // Uses the click count, compared as text: "100" sorts before "20".
        return classifyParicular.getClick_count().compareTo(t1.getClick_count());
    }
}
