/*
 * HTTPS transport following the same steps as the plain one, but with an HttpsURLConnection. The
 * constructor installs custTrustManager (the locally stored BSF certificate, then the platform's
 * trust store) as the default TLS socket factory. The
 * URL comes from the app's URI, and the network is chosen by PDN type with a fallback to the
 * default route. The request uses 25-second connect and 10-second read timeouts, GET with
 * keep-alive and the app's headers, and is logged. After connect, the base class reads the
 * response, which is then logged and returned.
 */
package com.lge.gba.http;

import android.content.Context;
import android.net.Network;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.data.DataApp2Stack;
import com.lge.gba.util.data.DataStack2App;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/*
 * This class does HTTPS transaction.
 */
class HTTPSConnection extends HTTPConnInternal {

	private static final String TAG = "GBA";
	public HttpsURLConnection mConnection = null;
	protected URL mConnectionUrl = null;
	protected InputStream mInputStream = null;

	HTTPSConnection(String pdnType, Context cont) {
		mPdnType = pdnType;
		mContext = cont;
		trustAllHosts();

	}

	private static void trustAllHosts() {

		KeyStore trustStore = null;
		try {
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

		}
		catch (Exception e1) {
			e1.printStackTrace();
			trustStore = null;
		}
		final custTrustManager tm = new custTrustManager(trustStore);

		final TrustManager[] trustAllCerts = new TrustManager[] { tm };

		// Install the custom trust manager as the default socket factory
		SSLContext sc;
		try {
			sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		}
		catch (Exception e) {

			e.printStackTrace();
		}
	}

	// Opens the connection on the PDN's network, sends the GET and reads the
	// response
	public DataStack2App createAndSendTransaction(DataApp2Stack appData) throws IOException {

		GbaLog.i(TAG, "createAndSendTransaction");

		try {
			mConnectionUrl = new URL(appData.getmURI());
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}

		Network nw = getPdnBasedNetwork();
		if (nw == null) {
			GbaLog.e(TAG, "network null so cant open conncetion - so opening on default one");
			// The cast holds only when the app's URI is an https URL; the factory picks this class
			// from the BSF schema, not from the URI itself.
			mConnection = (HttpsURLConnection) mConnectionUrl.openConnection();
		}
		else {
			GbaLog.e(TAG, "network is not null so can open conncetion - so opening on specific pdn");
			mConnection = (HttpsURLConnection) nw.openConnection(mConnectionUrl);
		}

		GbaLog.d(TAG, "mConnection status " + mConnection);

		mConnection.setConnectTimeout(25000);
		mConnection.setReadTimeout(10000);
		mConnection.setRequestMethod("GET");
		mConnection.setRequestProperty("Connection", "Keep-Alive");

		// Must come before connect(), and before the outgoing log so the logged headers include
		// these.
		setExtraHeader(mConnection, appData);

		HTTPLogData.displayOutgoingMessage(mConnection);

		mConnection.connect();

		GbaLog.d(TAG, "mConnection connect  " + mConnection.getURL());

		// The response is built by the shared base-class reader, so authentication headers and the
		// 200-only body rule are the same as for plain HTTP.
		DataStack2App response = getResponsefromConnection(mConnection);
		HTTPLogData.displayIncomingMessage(mConnection, response.getParseXmlEntity());
		return response;
	}

}
