/*
 * Writes a readable dump of one HTTP exchange to the log. displayOutgoingMessage runs before
 * connect and prints the target, the request line and the request headers. displayIncomingMessage
 * runs after the response is read and prints the status line, the response headers and the body.
 */
package com.lge.gba.http;

import com.lge.gba.util.GbaLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HTTPLogData {

	private static final String TAG = "GBA";

	private static final String sHTTP_REQUEST_PREFIX = "HTTP REQUEST : ";
	private static final String sHTTP_HOST_SCHEME = "Host Scheme : ";
	private static final String sHTTP_HOST_NAME = "Host Name   : ";
	private static final String sHTTP_HOST_PORT = "Host Port   : ";
	private static final String sSTART_STOP_DELIMITER = "----------------------------------------";

	private static final String sHTTP_RESPONSE_PREFIX = "HTTP RESPONSE : ";

	public static void displayOutgoingMessage(HttpURLConnection con) {
		URL url = con.getURL();

		GbaLog.i(TAG, sHTTP_REQUEST_PREFIX + sSTART_STOP_DELIMITER);
		GbaLog.i(TAG, sHTTP_REQUEST_PREFIX + sHTTP_HOST_SCHEME + url.getProtocol());
		GbaLog.i(TAG, sHTTP_REQUEST_PREFIX + sHTTP_HOST_NAME + url.getHost());
		GbaLog.i(TAG, sHTTP_REQUEST_PREFIX + sHTTP_HOST_PORT + url.getPort());
		GbaLog.i(TAG, sHTTP_REQUEST_PREFIX + sSTART_STOP_DELIMITER);

		String path = url.toString().replace("http://" + url.getHost() + ":" + url.getPort(), "");
		GbaLog.d(TAG, con.getRequestMethod() + " " + path + " HTTP/1.1");

		// getRequestProperties works only before connect, which is why both transports call this
		// method before connecting.
		Map<String, List<String>> properties = con.getRequestProperties();

		if (properties == null) {
			return;
		}

		Set<String> names = properties.keySet();
		if (names == null) {
			return;
		}

		Iterator<String> iter = names.iterator();

		while (iter.hasNext()) {

			String name = iter.next();

			List<String> values = properties.get(name);
			if (values == null) {

				continue;
			}
			// Only the first value of each header is printed.
			String value = values.get(0);
			// Credentials are not written to the log
			if ("Authorization".equalsIgnoreCase(name)) {
				value = "<hidden>";
			}
			GbaLog.d(TAG, name + ": " + value);

		}

		GbaLog.d(TAG, sHTTP_REQUEST_PREFIX + sSTART_STOP_DELIMITER + "\n\n");

	}

	public static void displayIncomingMessage(HttpURLConnection con, String body) {
		GbaLog.i(TAG, "==RECV==>>>" + "\n\n");
		GbaLog.i(TAG, sHTTP_RESPONSE_PREFIX + sSTART_STOP_DELIMITER);

		try {

			GbaLog.i(TAG, "HTTP/1.1 " + con.getResponseCode() + " " + con.getResponseMessage());

			int i = 1;

			while (true) {

				// Walks the response headers by index from 1, since index 0 is the status line, which
				// has no key, and stops at the first null key or value.
				String key = con.getHeaderFieldKey(i);
				if (key == null) {
					break;
				}

				String value = con.getHeaderField(i);
				if (value == null) {
					break;
				}
				GbaLog.d(TAG, key + ": " + value);
				i++;
			}

			GbaLog.i(TAG, "\n");
			// A null body and an empty body both produce the same "body is null" line.
			if (body == null || "".equals(body)) {
				GbaLog.i(TAG, "body is null");
			}
			else {
				GbaLog.d(TAG, "payload : \n" + body + "\n\n");

			}

		}
		catch (IOException e) {

			GbaLog.i(TAG, "Connnection is null");
			e.printStackTrace();
			return;
		}

	}

}
