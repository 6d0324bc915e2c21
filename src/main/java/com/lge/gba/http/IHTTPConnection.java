/*
 * One send-and-receive step: an implementation turns the app's request data into a single HTTP
 * exchange and returns what came back.
 */
package com.lge.gba.http;

import com.lge.gba.util.data.DataApp2Stack;
import com.lge.gba.util.data.DataStack2App;

import java.io.IOException;

/* 
 http connection contract.
*/
interface IHTTPConnection {

	public DataStack2App createAndSendTransaction(DataApp2Stack dataFromApp) throws IOException;

}
