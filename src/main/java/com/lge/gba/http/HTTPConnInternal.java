/*
 * Shared base for the HTTP and HTTPS transports. Subclasses set mPdnType and mContext in their
 * constructors, then use getPdnBasedNetwork to choose the network to open on. setExtraHeader
 * copies the app's header values onto the request. getResponsefromConnection then reads the
 * status, the server and content-type headers, the authentication header and, for a 200 reply, the
 * whole body into a DataStack2App.
 */
package com.lge.gba.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.data.DataApp2Stack;
import com.lge.gba.util.data.DataStack2App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

abstract class HTTPConnInternal implements IHTTPConnection {
	/**
	 * Set by getResponsefromConnection to the body stream of the most recent 200 response.
	 */
	protected InputStream mInputStream = null;
	protected String mPdnType = null;
	protected Context mContext = null;

	// get current available network based on pdntype and returns network if
	// available
	protected Network getPdnBasedNetwork() {
		Network nw = null;
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		// mPdnType and mContext must be non-null here. "mobile_xcap" asks for a fixed numeric
		// network type, "wifi" for Wi-Fi, and anything else for the default mobile type. A null
		// result means no such network is available, and callers then open on the default route.
		if (mPdnType.equals("mobile_xcap")) {
			nw = cm.getNetworkForType(23);
		}
		else if (mPdnType.equals("wifi")) {
			nw = cm.getNetworkForType(ConnectivityManager.TYPE_WIFI);

		}
		else {
			nw = cm.getNetworkForType(ConnectivityManager.TYPE_MOBILE);
		}
		return nw;
	}

	// retrieves respone from the connection objects
	public DataStack2App getResponsefromConnection(HttpURLConnection httpUrlConn) throws IOException {
		DataStack2App response;

		if (httpUrlConn == null) {
			return null;
		}
		response = new DataStack2App();

		// getResponseCode sends the request if it has not gone yet and blocks until the status
		// line is read.
		int responseCode = httpUrlConn.getResponseCode();

		String serverHeader = httpUrlConn.getHeaderField("Server");
		String contentType = httpUrlConn.getContentType();
		GbaLog.i("GBA", "mConnection.getResponseCode() " + responseCode);
		GbaLog.i("GBA", "mConnection.getHeaderField server " + serverHeader);
		GbaLog.i("GBA", "mConnection.getCintentType " + contentType);

		response.setStatusCode(responseCode);
		response.setServer(serverHeader);
		response.setContentType(contentType);

		// Exactly one of the two authentication fields is filled. A challenge reply carries
		// WWW-Authenticate; when it is absent, Authentication-Info (possibly null) is stored and
		// the challenge field is cleared.
		String authenticateHeader = httpUrlConn.getHeaderField("WWW-Authenticate");
		if (authenticateHeader != null) {
			response.setWWWAuthenticate(authenticateHeader);
			response.setWWWAuthInfo(null);
		}
		else {
			GbaLog.i("GBA", " this is 2nd GET so no authenticate ");
			authenticateHeader = httpUrlConn.getHeaderField("Authentication-Info");
			response.setWWWAuthInfo(authenticateHeader);
			response.setWWWAuthenticate(null);

		}

		// Only a 200 reply has its body read; for any other code the returned object carries the
		// status and headers but no XML entity.
		if (responseCode == HttpURLConnection.HTTP_OK) {
			GbaLog.i("GBA", " 2nd GET should hav xml so open data stream ");

			mInputStream = httpUrlConn.getInputStream();
			GbaLog.i("GBA", " 2nd opened stream" + mInputStream);

			// available() is only logged; the loop below reads until end of stream whatever it
			// returns.
			int avail = mInputStream.available();
			GbaLog.i("GBA", " 2nd opened stream available bytes " + avail);

			byte[] buff = new byte[2000];
			int bytesRead;
			ByteArrayOutputStream bao = new ByteArrayOutputStream();

			// Reads in chunks of at most 2000 bytes until read returns -1; a 4500-byte body takes
			// at least three reads (2000, 2000, 500).
			while ((bytesRead = mInputStream.read(buff)) != -1) {
				bao.write(buff, 0, bytesRead);
			}
			// toString decodes the collected bytes with the platform default charset.
			String xmlBody = bao.toString();

			bao.close();
			response.setParseXmlEntity(xmlBody);
			GbaLog.d("GBA", "getResponsefromConnection  xml string is 3 :" + response.getParseXmlEntity());
			return response;

		}
		return response;
	}

	// set additonal headers
	protected void setExtraHeader(HttpURLConnection httpUrlConn, DataApp2Stack appData) {

		if (httpUrlConn == null) {
			return;
		}
		httpUrlConn.setRequestProperty("Host", appData.getHost());
		httpUrlConn.setRequestProperty("User-Agent", appData.getUserAgent());
		httpUrlConn.setRequestProperty("Date", appData.getDate());
		httpUrlConn.setRequestProperty("Accept", appData.getAccept());
		// The IMEI header is added only when the app supplied one; the other headers are set from
		// the app data as given.
		if (appData.getXIMEI() != null) {
			httpUrlConn.setRequestProperty("X-TMUS-IMEI", appData.getXIMEI());
		}
		httpUrlConn.setRequestProperty("Authorization", appData.getAuthorization());

	}

}
