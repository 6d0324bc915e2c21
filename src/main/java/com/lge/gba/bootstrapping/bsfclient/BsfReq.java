/*
 * Builds the request data shared by the initial and final BSF requests. build() fills a new
 * DataApp2Stack with the URI and the Host, User-Agent, Date and Accept values, plus X-IMEI for
 * GBA_U only, then passes it to the subclass through buildCustom. All inputs are fixed at
 * construction.
 */
package com.lge.gba.bootstrapping.bsfclient;

import com.lge.gba.android.settings.IBsfParams;
import com.lge.gba.android.settings.IUaParams;
import com.lge.gba.bootstrapping.aka.Username;
import com.lge.gba.bootstrapping.wrappers.GbaType;
import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;
import com.lge.gba.util.data.DataApp2Stack;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

abstract class BsfReq {

    private static final String TAG = LogTag.getTag(BsfReq.class);

    private static final String sUSER_AGENT_HEADER_SEPARATOR = "; ";
    static final String sTMPI_INDICATOR = "3gpp-gba-tmpi";
    private static final String sACCEPT_HEADER_VALUE = "*/*";

    private final GbaType mGbaType;

    protected final IBsfParams mBsfParams;
    protected final Username mUserName;
    private final IUaParams mUserAgentParams;
    private final String mImei;

    /**
     * @param imei
     *            may be null
     */
    public BsfReq(IBsfParams bsfParams, Username userName, IUaParams userAgentParams, GbaType gbaTypeIndicator, String imei) {

        mBsfParams = bsfParams;
        mUserName = userName;
        mUserAgentParams = userAgentParams;
        mGbaType = gbaTypeIndicator;
        mImei = imei;
    }

    public DataApp2Stack build() throws URISyntaxException {

        DataApp2Stack datasource = new DataApp2Stack();

        String uri = mBsfParams.getSchema() + "://" + mBsfParams.getBsfFullDnsName()
                + ":" + mBsfParams.getPort() + mBsfParams.getRequestUri();
        

        datasource.setURI(uri);

        buildHost(datasource);
        buildUserAgent(datasource);
        buildDate(datasource);
        buildAccept(datasource);

        // For every type other than GBA_U, X-IMEI is set to null explicitly rather than left
        // untouched.
        if (mGbaType == GbaType.GBA_U) {
            buildXImei(datasource);
        } else {
            datasource.setXIMEI(null);
        }

        buildCustom(datasource);

        return datasource;
    }

    protected void buildHost(DataApp2Stack datasource) {

        // 'FQDN:port', the same authority that build() puts in the URI.
        String headerValue = mBsfParams.getBsfFullDnsName() + ":" + mBsfParams.getPort();
        GbaLog.d(TAG, "Host headerValue: " + headerValue);
        datasource.setHost(headerValue);
    }

    protected void buildXImei(DataApp2Stack datasource) {

        datasource.setXIMEI(mImei);
    }

    protected void buildDate(DataApp2Stack datasource) {

        // HTTP date in GMT; Locale.US keeps day and month names in English whatever the device
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        String dateTimeString = sdf.format(new Date());
        datasource.setDate(dateTimeString);
    }

    protected void buildUserAgent(DataApp2Stack datasource) {

        // Gives 'name; version; type', e.g. name N, version 1.0 and type value T give 'N; 1.0; T',
        // with '; 3gpp-gba-tmpi' appended when the TMPI indicator is wanted.
        String userAgentHeaderNewValue = mUserAgentParams.getUserAgentName() + sUSER_AGENT_HEADER_SEPARATOR
                + mUserAgentParams.getUserAgentVersion() + sUSER_AGENT_HEADER_SEPARATOR
                + mGbaType.getValue();

        // is tmpi indications wanted to tell the node
        if (isTmpiIndicatorNeeded()) {

            userAgentHeaderNewValue += sUSER_AGENT_HEADER_SEPARATOR + sTMPI_INDICATOR;
        }

        datasource.setUserAgent(userAgentHeaderNewValue);
    }

    protected void buildAccept(DataApp2Stack datasource) {

        datasource.setAccept(sACCEPT_HEADER_VALUE);
    }

    protected abstract void buildCustom(DataApp2Stack datasource);

    /**
     * Always true here; a subclass can override it to leave the TMPI indicator out of User-Agent.
     */
    protected boolean isTmpiIndicatorNeeded() {
        return true;
    }
}
