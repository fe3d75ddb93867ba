package com.rendalix.bicijianclothes.city.model;

/**
 * 区县
 */
public class DistrictModel {
    private String name;

    public DistrictModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
