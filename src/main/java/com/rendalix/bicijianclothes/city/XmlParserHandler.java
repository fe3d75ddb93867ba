package com.rendalix.bicijianclothes.city;

import com.rendalix.bicijianclothes.city.model.CityModel;
import com.rendalix.bicijianclothes.city.model.DistrictModel;
import com.rendalix.bicijianclothes.city.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析assets/province_data.xml: <province name><city name><district name/></city></province>
 */
public class XmlParserHandler extends DefaultHandler {
    private List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = attributes.getValue("name");
        if ("province".equals(qName)) {
            province = new ProvinceModel(name);
            provinceList.add(province);
        } else if ("city".equals(qName)) {
            city = new CityModel(name);
            province.getCityList().add(city);
        } else if ("district".equals(qName)) {
            city.getDistrictList().add(new DistrictModel(name));
        }
    }
}
