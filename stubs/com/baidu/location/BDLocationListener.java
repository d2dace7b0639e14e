// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: told of each
// location the LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
