/*
 * Turns the JSON text of an array into a list of records, one per element, each holding six
 * strings read by the keys in Attr. Setters and getters give unchecked access afterwards.
 */
package com.rendalix.bicijianclothes.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PintuanRecordList {
	private String log_id;
	private String buyer_id;
	private String buyer_name;
	private String buyer_avatar;
	private String pintuan_end_time;
	private String num;
	
	/**
	 * Leaves every field null, unlike objects made by newInstanceList, whose fields are never
	 * null.
	 */
	public PintuanRecordList() {
		super();
	}

	public PintuanRecordList(String log_id, String buyer_id, String buyer_name, String buyer_avatar, String pintuan_end_time, String num) {
		super();
		this.log_id = log_id;
		this.buyer_id = buyer_id;
		this.buyer_name = buyer_name;
		this.buyer_avatar = buyer_avatar;
		this.pintuan_end_time = pintuan_end_time;
		this.num = num;
	}

	/**
	 * Json数据解析
	 */
	public static ArrayList<PintuanRecordList> newInstanceList(String jsonData) {
		// Created before parsing so the method returns a list rather than null even when the text
		// is not a JSON array; in that case the list stays empty.
		ArrayList<PintuanRecordList> pintuanRecordLists = new ArrayList<PintuanRecordList>();

		try {
			JSONArray jsonArray = new JSONArray(jsonData);

			int size = jsonArray == null ? 0 : jsonArray.length();
			for (int i = 0; i < size; i++) {
				// getJSONObject throws JSONException when an element is not an object. The loop
				// then stops, but records added so far are still returned, so [{"log_id":"7"}, 5]
				// yields a list of one record.
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				// Absent keys give empty strings and numbers give their text, so {"num":2} yields
				// num "2".
				String log_id = jsonObject.optString(PintuanRecordList.Attr.LOG_ID);
				String buyer_id = jsonObject.optString(PintuanRecordList.Attr.BUYER_ID);
				String buyer_name = jsonObject.optString(PintuanRecordList.Attr.BUYER_NAME);
				String buyer_avatar = jsonObject.optString(PintuanRecordList.Attr.BUYER_AVATAR);
				String pintuan_end_time = jsonObject.optString(PintuanRecordList.Attr.PINTUAN_END_TIME);
				String num = jsonObject.optString(PintuanRecordList.Attr.NUM);

				pintuanRecordLists.add(new PintuanRecordList(log_id, buyer_id, buyer_name, buyer_avatar, pintuan_end_time, num));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pintuanRecordLists;
	}

	public static class Attr {
		public final static String LOG_ID = "log_id";
		public final static String BUYER_ID = "buyer_id";
		public final static String BUYER_NAME = "buyer_name";
		public final static String BUYER_AVATAR = "buyer_avatar";
		public final static String PINTUAN_END_TIME = "pintuan_end_time";
		public final static String NUM = "num";
	}

	public String getLog_id() {
		return log_id;
	}

	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}

	public String getBuyer_id() {
		return buyer_id;
	}

	public void setBuyer_id(String buyer_id) {
		this.buyer_id = buyer_id;
	}

	public String getBuyer_name() {
		return buyer_name;
	}

	public void setBuyer_name(String buyer_name) {
		this.buyer_name = buyer_name;
	}

	public String getBuyer_avatar() {
		return buyer_avatar;
	}

	public void setBuyer_avatar(String buyer_avatar) {
		this.buyer_avatar = buyer_avatar;
	}

	public String getPintuan_end_time() {
		return pintuan_end_time;
	}

	public void setPintuan_end_time(String pintuan_end_time) {
		this.pintuan_end_time = pintuan_end_time;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	@Override
	public String toString() {
		// Values are printed without quotes, so an empty field shows nothing after its '=' sign
		// and a null one shows null.
		return "PintuanRecordList [log_id=" + log_id + ", buyer_id=" + buyer_id + ", buyer_name=" + buyer_name
				+ ", buyer_avatar=" + buyer_avatar + ", pintuan_end_time=" + pintuan_end_time + ", num=" + num + "]";
	}


}
