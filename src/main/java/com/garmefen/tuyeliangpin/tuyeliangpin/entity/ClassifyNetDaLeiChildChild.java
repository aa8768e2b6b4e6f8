/*
 * Serializable type with no fields; its only constructor takes a Parcel and reads nothing.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

import android.os.Parcel;

import java.io.Serializable;

public class ClassifyNetDaLeiChildChild  implements Serializable{

    protected ClassifyNetDaLeiChildChild(Parcel in) {
    }
}
