// Stand-in for the Baidu location SDK (LocationClient), written for this app: there is no location service here,
// so no fix is ever delivered to the registered listener.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context, LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void stop() {
    }
}
