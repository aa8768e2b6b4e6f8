package com.garmefen.tuyeliangpin.tuyeliangpin.comparator;

import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyParicular;

import java.util.Comparator;

/**
 * Compares click counts as numbers, so "9" sorts before "10"; null or non-numeric text throws.
 */
public class ParticularClassifySortByClickCount implements Comparator<ClassifyParicular> {

    @Override
    public int compare(ClassifyParicular classifyParicular, ClassifyParicular t1) {
        return Long.compare(Long.parseLong(classifyParicular.getClick_count()), Long.parseLong(t1.getClick_count()));
    }
}
