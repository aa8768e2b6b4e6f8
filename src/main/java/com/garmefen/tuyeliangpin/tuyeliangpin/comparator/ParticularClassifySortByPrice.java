/*
 * Orders goods by market price parsed as a double, so "9.5" sorts before "10"; a null price, or
 * text that is not a number, throws.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.comparator;

import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyParicular;

import java.util.Comparator;

public class ParticularClassifySortByPrice implements Comparator<ClassifyParicular> {

    @Override
    public int compare(ClassifyParicular classifyParicular, ClassifyParicular t1) {
        return Double.compare(Double.parseDouble(classifyParicular.getMarket_price()), Double.parseDouble(t1.getMarket_price()));
    }
}
