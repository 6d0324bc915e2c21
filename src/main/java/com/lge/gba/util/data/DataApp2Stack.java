/*
 * Mutable holder for HTTP request header values passed from application code toward the stack. It
 * only stores and returns strings, with no validation or formatting. Every field stays null until
 * its setter is called.
 */
package com.lge.gba.util.data;

/**
 * The class includes HTTP request values.
 *
 */
public class DataApp2Stack {

	private String mURI;
	private String mHost;
	private String mUserAgent;
	private String mDate;
	private String mAccept;
	private String mXIMEI;
	/**
	 * Stored exactly as set. Nothing here builds or checks the header value.
	 */
	private String mAuthorization;

	public String getmURI() {
		return mURI;
	}
	public String getHost() {
		return mHost;
	}
	public String getUserAgent() {
		return mUserAgent;
	}
	public String getDate() {
		return mDate;
	}
	public String getAccept() {
		return mAccept;
	}
	public String getXIMEI() {
		return mXIMEI;
	}
	public String getAuthorization() {
		return mAuthorization;
	}
	public void setURI(String mURI) {
		this.mURI = mURI;
	}
	public void setHost(String mHost) {
		this.mHost = mHost;
	}
	public void setUserAgent(String mUserAgent) {
		this.mUserAgent = mUserAgent;
	}
	public void setDate(String mDate) {
		this.mDate = mDate;
	}
	public void setAccept(String mAccept) {
		this.mAccept = mAccept;
	}
	public void setXIMEI(String mXIMEI) {
		this.mXIMEI = mXIMEI;
	}
	public void setAuthorization(String mAuthorization) {
		this.mAuthorization = mAuthorization;
	}

}
