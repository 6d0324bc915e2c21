/*
 * Holds the two values read from a bootstrapping response, the btid and the key lifetime, as plain
 * strings usually filled in through the setters after the no-argument constructor.
 */
package com.lge.gba.bootstrapping.xml;

public class BsfRespXmlParserResult {

	private String mBtid;
	private String mKeyLifeTime;
	
	public BsfRespXmlParserResult(){
	}
	
	public BsfRespXmlParserResult(String btid, String keylifetime) {
		mBtid = btid;
		mKeyLifeTime = keylifetime;
	}

	public String getBtid() {
		return mBtid;
	}

	public void setBtid(String btid) {
		this.mBtid = btid;
	}

	public String getKeylifetime() {
		return mKeyLifeTime;
	}

	public void setKeylifetime(String keylifetime) {
		this.mKeyLifeTime = keylifetime;
	}

}
