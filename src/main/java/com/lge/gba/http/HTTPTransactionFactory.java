/*
 * Chooses the transport from the BSF scheme: "https" in any letter case gives HTTPSConnection and
 * every other value HTTPConnection. The PDN type and context are passed through unchanged, and
 * strSchema must be non-null.
 */
package com.lge.gba.http;

import android.content.Context;

/* This class returns appropriate connection object based on schema
   send for transaction
 
*/
class HTTPTransactionFactory {

	protected static IHTTPConnection getCustomHttpConnection(String strSchema, String strPdn, Context cont) {

		if (strSchema.equalsIgnoreCase("https")) {
			return new HTTPSConnection(strPdn, cont);
		}
		else {
			return new HTTPConnection(strPdn, cont);

		}

	}

}
