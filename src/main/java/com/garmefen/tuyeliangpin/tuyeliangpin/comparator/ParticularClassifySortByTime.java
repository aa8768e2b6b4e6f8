package com.garmefen.tuyeliangpin.tuyeliangpin.comparator;

import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyParicular;

import java.util.Comparator;

public class ParticularClassifySortByTime implements Comparator<ClassifyParicular>{

    @Override
    public int compare(ClassifyParicular classifyParicular, ClassifyParicular t1) {
        // Uses the click count (the goods carry no time), compared as numbers: "20" sorts before "100".
        return Long.compare(Long.parseLong(classifyParicular.getClick_count()), Long.parseLong(t1.getClick_count()));
    }
}
