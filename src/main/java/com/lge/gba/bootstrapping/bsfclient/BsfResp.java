/*
 * One BSF answer as bootstrap() reads it: the status code, the WWW-Authenticate challenge parsed
 * by WwwAuthParser, whether the BSF's Server header carries the 3gpp-gba-tmpi token, and the XML
 * body of a 200 response.
 */
package com.lge.gba.bootstrapping.bsfclient;

import com.lge.gba.bootstrapping.WwwAuthHeader;
import com.lge.gba.bootstrapping.WwwAuthParser;
import com.lge.gba.util.data.DataStack2App;

public class BsfResp {

    private final DataStack2App mHttpResponse;

    private BsfResp(DataStack2App httpResponse) {
        mHttpResponse = httpResponse;
    }

    public static BsfResp parseResponse(DataStack2App httpResponse) {
        return new BsfResp(httpResponse);
    }

    public int getStatusCode() {
        return mHttpResponse.getStatusCode();
    }

    /**
     * @return the parsed challenge, or null when the response carries none
     */
    public WwwAuthHeader getWwwAuthenticateHeader() {
        return new WwwAuthParser().parse(mHttpResponse.getWWWAuthenticate());
    }

    public boolean isTmpiSupportedByBsf() {
        String server = mHttpResponse.getServer();
        return server != null && server.contains(BsfReq.sTMPI_INDICATOR);
    }

    public String getXmlContent() {
        return mHttpResponse.getParseXmlEntity();
    }

    @Override
    public String toString() {
        return "BsfResp [statusCode=" + getStatusCode() + ", server=" + mHttpResponse.getServer() + "]";
    }
}
