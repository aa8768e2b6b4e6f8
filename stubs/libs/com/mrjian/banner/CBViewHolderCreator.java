// Stand-in for the ConvenientBanner library (CBViewHolderCreator), written for this app.
package com.mrjian.banner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
