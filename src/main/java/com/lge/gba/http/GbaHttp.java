/*
 * Picks an HTTP or HTTPS transport once, at construction, from the scheme in the BSF settings. It
 * then sends each request from the app through that same transport object and returns the response
 * it builds.
 */
package com.lge.gba.http;

import android.content.Context;

import com.lge.gba.android.settings.IBsfParams;
import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;
import com.lge.gba.util.data.DataApp2Stack;
import com.lge.gba.util.data.DataStack2App;

import java.io.IOException;
import java.net.UnknownHostException;

/*
 * Runs the HTTP transaction over a connection chosen by the BSF schema.
 */

public class GbaHttp {

	private static final String TAG = LogTag.getTag(GbaHttp.class);
	IHTTPConnection mHttpCon;

	public GbaHttp(IBsfParams bsfSettings, String pdnType, Context cont) throws UnknownHostException {

		String schema = bsfSettings.getSchema();
		GbaLog.d(TAG, "schema we got " + schema);

		// A scheme of "https", in any letter case, gives an HTTPS transport and any other value a
		// plain one; pdnType decides later which network the request goes out on.
		mHttpCon = HTTPTransactionFactory.getCustomHttpConnection(schema, pdnType, cont);

	}

	public DataStack2App execute(DataApp2Stack dataFromApp) throws IOException {

		GbaLog.d(TAG, "request uri " + dataFromApp.getmURI());
		DataStack2App res = mHttpCon.createAndSendTransaction(dataFromApp);
		return res;
	}

}
