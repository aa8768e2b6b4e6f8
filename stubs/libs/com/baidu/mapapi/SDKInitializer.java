// Stand-in for the Baidu map SDK (SDKInitializer), written for this app: there is nothing to initialise here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
