package com.garmefen.tuyeliangpin.tuyeliangpin.comparator;

import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyParicular;

import java.util.Comparator;

/**
 * Compares click counts as text, so "9" sorts after "10"; null throws.
 */
public class ParticularClassifySortByClickCount implements Comparator<ClassifyParicular> {

    @Override
    public int compare(ClassifyParicular classifyParicular, ClassifyParicular t1) {
        return classifyParicular.getClick_count().compareTo(t1.getClick_count());
    }
}
