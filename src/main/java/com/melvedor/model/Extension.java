/*
 * Holds an ad extension parsed from a JSON object: the constructor reads the type, package and
 * download URL, while the picture path is set only through its setter.
 */
package com.melvedor.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 *
 * 广告扩展类
 * Json格式：
 {"type_url":1,"package":"...","down_url":"..."}
 */
public class Extension implements Serializable {
	
	/*
	 * 类型，取自type_url，缺省为-1
	 */
	private int mType;
	private String mPackage;
	private String mDownUrl;
	private String mPicPath;

	public Extension(JSONObject object){
		// A missing or non-numeric type_url leaves -1, and an absent package or down_url falls
		// back to null.
		mType = object.optInt("type_url" , -1);
		mPackage = object.optString("package" , null);
		mDownUrl = object.optString("down_url", null);
	}
	public int getType() {
		return mType;
	}
	public void setType(int mType) {
		this.mType = mType;
	}
	public String getPackage() {
		return mPackage;
	}
	public void setPackage(String mPackage) {
		this.mPackage = mPackage;
	}
	public String getDownUrl() {
		return mDownUrl;
	}
	public void setDownUrl(String mDownUrl) {
		this.mDownUrl = mDownUrl;
	}
	public String getPicPath() {
		return mPicPath;
	}
	public void setPicPath(String mPicPath) {
		this.mPicPath = mPicPath;
	}
	
	
}
