package com.rendalix.bicijianclothes.bean;

/**
 * Plain holder for payment request fields; every value, including the amount, is kept as a String
 * and nothing here checks or formats it.
 */
public class CbPayBean {
	private String service;// 接口名称
	private String partner;// 商户ID
	/**
	 * The leading underscore is kept in the field and accessor names so the name matches the
	 * request parameter as it stands.
	 */
	private String _input_charset;// 网站编码
	private String notify_url;// 服务器通知处理页面
	private String out_trade_no;// 商户内部订单号
	private String subject;// 商品名称
	private String payment_type;// 支付类型
	private String seller_id;// 签约支付宝账号或卖家支付宝帐户
	private String total_fee;// 交易金额
	/**
	 * Stored as given; this class never computes or checks the signature, so it must be set after
	 * all the other fields it covers are final.
	 */
	private String sign;// 签名
	private String return_url;//跳转页面
	
	/**
	 * No comment in the code says what this holds; it is passed through unchanged like the other
	 * fields.
	 */
	private String it_b_pay;
	private String body;
	public void setService(String service) {
		this.service = service;
	}
	public String getService() {
		return service;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	public String getPartner() {
		return partner;
	}
	public void set_input_charset(String _input_charset) {
		this._input_charset = _input_charset;
	}
	public String get_input_charset() {
		return _input_charset;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getSubject() {
		return subject;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
	public String getPayment_type() {
		return payment_type;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
	public String getTotal_fee() {
		return total_fee;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getSign() {
		return sign;
	}

	public String getIt_b_pay() {
		return it_b_pay;
	}
	public void setIt_b_pay(String it_b_pay) {
		this.it_b_pay = it_b_pay;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getReturn_url() {
		return return_url;
	}
	public void setReturn_url(String return_url) {
		this.return_url = return_url;
	}
}
