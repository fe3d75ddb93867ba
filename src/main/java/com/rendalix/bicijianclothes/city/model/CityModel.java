package com.rendalix.bicijianclothes.city.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市及其区县
 */
public class CityModel extends DistrictModel {
    private List<DistrictModel> districtList = new ArrayList<>();

    public CityModel(String name) {
        super(name);
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
