package com.rendalix.bicijianclothes.bean;

import java.io.Serializable;

/**
 * Serializable so a category can be passed whole between components; every field is a String.
 */
public class TotalClassfyiBean implements Serializable {
	/**
	 * Three image sizes are kept separately; none is derived from another, so each one must be set
	 * on its own.
	 */
	private String smallthumb_img;
	private String cid;
	private String name;
	private String source_img;
	private String thumb_img;

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCid() {
		return cid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSource_img(String source_img) {
		this.source_img = source_img;
	}

	public String getSource_img() {
		return source_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setSmallthumb_img(String smallthumb_img) {
		this.smallthumb_img = smallthumb_img;
	}

	public String getSmallthumb_img() {
		return smallthumb_img;
	}
}
