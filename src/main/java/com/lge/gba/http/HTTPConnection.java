/*
 * Plain-HTTP transport. Each call builds a URL from the app's URI and opens it on the network
 * matching the PDN type, or on the default route when none is found. It then sets timeouts, the
 * GET method and the headers, logs the request, connects, and returns the response read by the
 * base class. mConnection and mConnectionUrl are replaced on every call.
 */
package com.lge.gba.http;

import android.content.Context;
import android.net.Network;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.data.DataApp2Stack;
import com.lge.gba.util.data.DataStack2App;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * This class does HTTP transaction.
 */
class HTTPConnection extends HTTPConnInternal {

	private static final String TAG = "GBA";

	protected HttpURLConnection mConnection = null;

	protected URL mConnectionUrl = null;

	HTTPConnection(String pdnType, Context context) {

		mPdnType = pdnType;
		mContext = context;

	}

	public DataStack2App createAndSendTransaction(DataApp2Stack appData) throws IOException {
		try {
			mConnectionUrl = new URL(appData.getmURI());
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}

		Network nw = getPdnBasedNetwork();

		if (nw == null) {
			GbaLog.e(TAG, "network null so cant open conncetion - so opening on default one");
			// The cast holds only for an http or https URL; any other scheme fails here.
			mConnection = (HttpURLConnection) mConnectionUrl.openConnection();
		}
		else {
			GbaLog.e(TAG, "network is there so can open conncetion - on " + mPdnType + "pdn");
			mConnection = (HttpURLConnection) nw.openConnection(mConnectionUrl);
		}

		GbaLog.d(TAG, "mConnection status " + mConnection);

		// Allows 25 seconds to connect and 10 seconds per blocking read, both given in
		// milliseconds.
		mConnection.setConnectTimeout(25000);
		mConnection.setReadTimeout(10000);
		mConnection.setRequestMethod("GET");
		mConnection.setRequestProperty("Connection", "Keep-Alive");

		// Headers must be set before connect(), since HttpURLConnection refuses new request
		// properties once connected.
		setExtraHeader(mConnection, appData);

		HTTPLogData.displayOutgoingMessage(mConnection);

		mConnection.connect();

		GbaLog.d(TAG, "mConnection connect  " + mConnection.getURL());

		DataStack2App response = getResponsefromConnection(mConnection);
		// The incoming log runs after the response is read because it prints the body taken from
		// the response object.
		HTTPLogData.displayIncomingMessage(mConnection, response.getParseXmlEntity());
		return response;
	}
}
