package com.rendalix.bicijianclothes.bean;

import java.io.Serializable;

/**
 * Base product record shared by Collection and ShoppingCart; it is Serializable so those
 * subclasses can be serialized with these fields.
 */
public class WareBean implements Serializable {
	private String id;
	private String item_number;
	private String name;
	/**
	 * Numeric-looking values such as num, price, oprice, sells and clicks are kept as Strings, so
	 * callers must parse them and handle null or non-numeric text themselves.
	 */
	private String num;
	private String price;
	/**
	 * Held next to price as a separate value; nothing here relates the two or checks their order.
	 */
	private String oprice;
	private String unit;
	/**
	 * Flag-like fields such as issells, ismy and status are Strings, so compare them with equals
	 * and expect null when they were never set.
	 */
	private String issells;
	private String ismy;
	private String dissells;
	private String sells;
	private String clicks;
	private String sorts;
	private String source_img;
	/**
	 * Like TotalClassfyiBean, the three image sizes are independent fields and each must be set on
	 * its own.
	 */
	private String thumb_img;
	private String smallthumb_img;
	private String url;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOprice() {
		return oprice;
	}

	public void setOprice(String oprice) {
		this.oprice = oprice;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSorts() {
		return sorts;
	}

	public void setSorts(String sorts) {
		this.sorts = sorts;
	}

	public String getClicks() {
		return clicks;
	}

	public void setClicks(String clicks) {
		this.clicks = clicks;
	}

	public String getSells() {
		return sells;
	}

	public void setSells(String sells) {
		this.sells = sells;
	}

	public String getDissells() {
		return dissells;
	}

	public void setDissells(String dissells) {
		this.dissells = dissells;
	}

	public String getIsmy() {
		return ismy;
	}

	public void setIsmy(String ismy) {
		this.ismy = ismy;
	}

	public String getIssells() {
		return issells;
	}

	public void setIssells(String issells) {
		this.issells = issells;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getItem_number() {
		return item_number;
	}

	public void setItem_number(String item_number) {
		this.item_number = item_number;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSource_img() {
		return source_img;
	}

	public void setSource_img(String source_img) {
		this.source_img = source_img;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getSmallthumb_img() {
		return smallthumb_img;
	}

	public void setSmallthumb_img(String smallthumb_img) {
		this.smallthumb_img = smallthumb_img;
	}
}
