/*
 * Mutable holder for the HTTP response values passed back from the stack to application code:
 * status, headers and a string named for an XML entity. Values are stored and returned unchanged.
 * The string fields stay null, and the status code stays 0, until their setters are called.
 */
package com.lge.gba.util.data;

/**
 * The class includes HTTP response values.
 *
 */
public class DataStack2App {

	private int mStatusCode;
	private String mServer;
	private String mWWWAuthenticate;
	private String mWWWAuthInfo;
	private String mContentType;
	/**
	 * A single string. Nothing here parses or checks it.
	 */
	private String mParseXmlEntity;

	public int getStatusCode() {
		return mStatusCode;
	}

	public void setStatusCode(int statusCode) {
		this.mStatusCode = statusCode;
	}
	
	public String getServer() {
		return mServer;
	}

	public void setServer(String server) {
		this.mServer = server;
	}

	public String getWWWAuthenticate() {
		return mWWWAuthenticate;
	}

	public void setWWWAuthenticate(String wWWAuthenticate) {
		this.mWWWAuthenticate = wWWAuthenticate;
	}
	
	public String getWWWAuthInfo() {
		return mWWWAuthInfo;
	}

	public void setWWWAuthInfo(String wWWAuthInfo) {
		this.mWWWAuthInfo = wWWAuthInfo;
	}

	public String getContentType() {
		return mContentType;
	}

	public void setContentType(String contentType) {
		this.mContentType = contentType;
	}

	public String getParseXmlEntity() {
		return mParseXmlEntity;
	}

	public void setParseXmlEntity(String parseXmlEntity) {
		this.mParseXmlEntity = parseXmlEntity;
	}

}
