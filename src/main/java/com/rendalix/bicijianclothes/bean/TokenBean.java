package com.rendalix.bicijianclothes.bean;

/**
 * Token response holder; both values are kept as the Strings received.
 */
public class TokenBean {
	private String access_token;
	/**
	 * The name is spelled this way in the field and accessors, so it must stay as it is to match
	 * the incoming key.
	 */
	private String ecpires_in;
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public String getEcpires_in() {
		return ecpires_in;
	}
	public void setEcpires_in(String ecpires_in) {
		this.ecpires_in = ecpires_in;
	}
}
