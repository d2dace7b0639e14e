// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the options
// of a LocationClient. Only the address option changes what the stand-in reports; it has no
// position, coordinates or direction to set up.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    boolean mIsNeedAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /**
     * Without address data a location carries no city.
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }
}
