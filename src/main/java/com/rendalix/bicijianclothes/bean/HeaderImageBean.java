package com.rendalix.bicijianclothes.bean;

/**
 * Result of a header image request: a status, a message and the image source.
 */
public class HeaderImageBean {
	private int status;
	private String src;
	private String msg;

	public HeaderImageBean() {
	}

	public HeaderImageBean(int status, String msg, String src) {
		this.status = status;
		this.msg = msg;
		this.src = src;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
