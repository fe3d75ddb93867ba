package com.rendalix.bicijianclothes.bean;

import java.io.Serializable;

/**
 * Cart line on top of WareBean, adding the chosen sku, its attributes, its image and the quantity.
 */
public class ShoppingCart extends WareBean implements Serializable {
	private String sku;
	private String skuAttr;
	private String selectImaUrl;
	/**
	 * Starts checked, so a new cart line is selected by default.
	 */
	private boolean isChecked = true;
	/**
	 * Quantity as an int defaulting to 0; nothing here rejects zero or negative values.
	 */
	private int count;
	private String ctime;
	private String isonline;
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getSkuAttr() {
		return skuAttr;
	}
	public void setSkuAttr(String skuAttr) {
		this.skuAttr = skuAttr;
	}
	public String getSelectImaUrl() {
		return selectImaUrl;
	}
	public void setSelectImaUrl(String selectImaUrl) {
		this.selectImaUrl = selectImaUrl;
	}
	public String getIsonline() {
		return isonline;
	}
	public void setIsonline(String isonline) {
		this.isonline = isonline;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
}
