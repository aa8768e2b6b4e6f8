package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

/**
 * 分类页面格子条目（ClassifyFragment 只声明了它的变量）
 */
public class FragmentClassifyGV1 {
}
