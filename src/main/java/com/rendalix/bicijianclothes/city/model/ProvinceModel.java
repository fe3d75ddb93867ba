package com.rendalix.bicijianclothes.city.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其城市; toString是名称,供选择器显示
 */
public class ProvinceModel extends DistrictModel {
    private List<CityModel> cityList = new ArrayList<>();

    public ProvinceModel(String name) {
        super(name);
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
