// Stand-in for the Baidu location SDK (LocationClientOption), written for this app: the settings are accepted and
// have no effect, since no fix is ever made.
package com.baidu.location;

public class LocationClientOption {

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
