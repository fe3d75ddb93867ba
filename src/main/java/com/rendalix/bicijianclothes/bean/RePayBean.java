package com.rendalix.bicijianclothes.bean;

import java.util.List;

/**
 * Order detail with its line items typed by T; prices and status stay as the raw Strings received.
 */
public class RePayBean<T> {
	/**
	 * Stays null until setItems is called; the list is stored as passed, not copied, so later
	 * changes to it show here.
	 */
	private List<T> items;
	
	private String oid;
	private String vipname;
	/**
	 * Paid price and total price are separate fields; nothing here keeps them consistent or
	 * compares them.
	 */
	private String payprice;
	private String totalprice;
	private String vipmobile;
	private String vipnotemobile;
	private String vipaddress;
	
	private String msg;
	private String ctime;
	private String paytype;
	private String tuihuoVerify;
	/**
	 * Kept as a String, so comparisons against status values must use equals rather than ==.
	 */
	private String status;
	private String kdmsg;
	
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public String getVipname() {
		return vipname;
	}
	public void setVipname(String vipname) {
		this.vipname = vipname;
	}
	public String getPayprice() {
		return payprice;
	}
	public void setPayprice(String payprice) {
		this.payprice = payprice;
	}
	public String getTotalprice() {
		return totalprice;
	}
	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}
	public String getVipmobile() {
		return vipmobile;
	}
	public void setVipmobile(String vipmobile) {
		this.vipmobile = vipmobile;
	}
	public String getVipnotemobile() {
		return vipnotemobile;
	}
	public void setVipnotemobile(String vipnotemobile) {
		this.vipnotemobile = vipnotemobile;
	}
	public String getVipaddress() {
		return vipaddress;
	}
	public void setVipaddress(String vipaddress) {
		this.vipaddress = vipaddress;
	}
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getTuihuoVerify() {
		return tuihuoVerify;
	}
	public void setTuihuoVerify(String tuihuoVerify) {
		this.tuihuoVerify = tuihuoVerify;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getKdmsg() {
		return kdmsg;
	}
	public void setKdmsg(String kdmsg) {
		this.kdmsg = kdmsg;
	}
	public List<T> getItems() {
		return items;
	}
	public void setItems(List<T> items) {
		this.items = items;
	}
}
