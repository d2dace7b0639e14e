// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a reported
// location, of which the app reads only the city.
package com.baidu.location;

public class BDLocation {

    private final String mCity;

    BDLocation(String city) {
        mCity = city;
    }

    /**
     * The city name, or an empty string where none is known.
     */
    public String getCity() {
        return mCity;
    }
}
