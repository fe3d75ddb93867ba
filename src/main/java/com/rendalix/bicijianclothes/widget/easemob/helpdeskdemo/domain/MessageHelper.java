package com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.domain;

import com.rendalix.bicijianclothes.bean.WareBean;

import org.json.JSONObject;

public class MessageHelper {

	public static JSONObject getWareMessge(WareBean wareBean) {
		// The image path from the bean is appended to a fixed host, so it must start with a slash.
		OrderMessageEntity messageEntity = new OrderMessageEntity(1,"","",wareBean.getPrice(),wareBean.getName(),"http://pc.storefront.example"+wareBean.getThumb_img(),wareBean.getUrl());
		
		return messageEntity.getJSONObject();
	}

	public static JSONObject getOrderMessge(WareBean wareBean) {
		// Unlike the ware message, this puts the ware id in the third field with a label prefix
		// and uses the small thumbnail instead of the regular one.
		OrderMessageEntity messageEntity = new OrderMessageEntity(1,"","订单标号："+wareBean.getId(),wareBean.getPrice(),wareBean.getName(),"http://pc.storefront.example"+wareBean.getSmallthumb_img(),wareBean.getUrl());
		
		return messageEntity.getJSONObject();
	}
	
}
