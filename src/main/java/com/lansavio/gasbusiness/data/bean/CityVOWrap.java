/*
 * Wraps the city list; getCities gives null when unset.
 */
package com.lansavio.gasbusiness.data.bean;

import java.util.List;

public class CityVOWrap {

    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
