package com.rendalix.bicijianclothes.bean;

import java.io.Serializable;

/**
 * Collection entry built on WareBean, adding its own goods id and image alongside the inherited id
 * and image fields.
 */
public class Collection extends WareBean implements Serializable {
	private String goodsId;
	/**
	 * Starts checked, so a new entry counts as selected until setIsChecked(false) is called.
	 */
	private boolean isChecked=true;
	private String image;
	private String isonline;
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getIsonline() {
		return isonline;
	}
	public void setIsonline(String isonline) {
		this.isonline = isonline;
	}
}
