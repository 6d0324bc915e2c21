/*
 * Runs the client side of GBA bootstrapping against a BSF. bootstrap() makes up to five passes: it
 * sends an unauthenticated first request to get a 401 challenge, decodes RAND and AUTN from the
 * challenge nonce, asks the subclass for RES or AUTS, and answers with an AKA digest request. On a
 * 200 it takes the B-TID and key lifetime from the XML body. Subclasses supply the SIM-side work
 * (RES/AUTS, TMPI, NAF key derivation, storage) through the abstract methods. Shared fields hold
 * the username, IMPI, IMEI and settings that every request is built from, and
 * updateSettingsProvBasedonImpi fills the FQDN, realm and host that later requests read.
 */
package com.lge.gba.bootstrapping.bsfclient;

import com.lge.gba.BsfId;
import com.lge.gba.NafId;
import com.lge.gba.NafSessKey;
import com.lge.gba.android.settings.IBsfParams;
import com.lge.gba.android.settings.ISettingsProvider;
import com.lge.gba.android.settings.IUaParams;
import com.lge.gba.android.settings.SettingsProviderImpl;
import com.lge.gba.bootstrapping.CNonceProvider;
import com.lge.gba.bootstrapping.DefaultNonceCoder;
import com.lge.gba.bootstrapping.IBootstrappingListener;
import com.lge.gba.bootstrapping.INonceCoder;
import com.lge.gba.bootstrapping.TmpiProvider;
import com.lge.gba.bootstrapping.WwwAuthHeader;
import com.lge.gba.bootstrapping.aka.AkaDigestCalculationContext;
import com.lge.gba.bootstrapping.aka.Algorithm;
import com.lge.gba.bootstrapping.aka.CAkaDigestCalculator;
import com.lge.gba.bootstrapping.aka.HttpMethod;
import com.lge.gba.bootstrapping.aka.IAkaDigestCalculator;
import com.lge.gba.bootstrapping.aka.Qop;
import com.lge.gba.bootstrapping.aka.Username;
import com.lge.gba.bootstrapping.wrappers.Auts;
import com.lge.gba.bootstrapping.wrappers.CNonce;
import com.lge.gba.bootstrapping.wrappers.GbaType;
import com.lge.gba.bootstrapping.wrappers.Nc;
import com.lge.gba.bootstrapping.wrappers.Nonce;
import com.lge.gba.bootstrapping.xml.BsfRespXmlParserResult;
import com.lge.gba.bootstrapping.xml.DefaultBsfRespXmlParser;
import com.lge.gba.bootstrapping.xml.IBsfRespXmlParser;
import com.lge.gba.http.GbaHttp;
import com.lge.gba.phonesrvc.IAutsAndResProvider;
import com.lge.gba.phonesrvc.TelephonyManagerGba;
import com.lge.gba.util.FastHex;
import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;
import com.lge.gba.util.data.DataApp2Stack;
import com.lge.gba.util.data.DataStack2App;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds per-session state (IMPI, IMEI, GBA type, chosen username) that subclasses set and that
 * bootstrap() and each request builder read.
 */
public abstract class BootstrappingImpl {

    private static final String TAG = LogTag.getTag(BootstrappingImpl.class);

    /** registered bootstrapping listeners */
    private List<IBootstrappingListener> listenerList = new ArrayList<IBootstrappingListener>();

    /**
     * HTTP transport that executeRequest uses for both the initial and the final BSF request.
     */
    protected GbaHttp mGbaHttpProvider;
    protected SettingsProviderImpl mSettingsProvider;
    /**
     * Computes the digest response value from the context built in getLastBsfResponse.
     */
    protected IAkaDigestCalculator mAkaDigestCalc;

    /**
     * Gives the TMPI used as username when neither IMPI nor a configured username exists;
     * recalculateTmpi refreshes it when the BSF reports TMPI support.
     */
    protected TmpiProvider mTmpiProvider = new TmpiProvider();
    /**
     * Creates a fresh client nonce for every final request.
     */
    protected CNonceProvider mCNonceProvider = new CNonceProvider();

    /**
     * Read by sendInitialRequest, while sendFinalRequest asks getGbaType() instead.
     */
    protected GbaType mGbaType;

    protected String mImei;
    /**
     * First choice for the username in bootstrap() and the source of the domain in
     * updateSettingsProvBasedonImpi.
     */
    protected String mImpi;
    protected Username mUserName;

    /**
     * Picks the 'bsf.ims' instead of the 'bsf' substitution when the BSF FQDN is derived from the
     * IMPI.
     */
    protected boolean mIsRJILOperator;

    public boolean addBootstrappingListener(IBootstrappingListener bootstrappingListener) {
        return listenerList.add(bootstrappingListener);
    }

    public boolean removeBootstrappingListener(IBootstrappingListener bootstrappingListener) {
        return listenerList.remove(bootstrappingListener);

    }

    /**
     * Fills the state that bootstrap() reads, from the settings and from the subclass's telephony
     * wrapper and GBA type, completes the BSF settings from the IMPI and then opens the transport
     * they name. Subclass constructors call it once their wrapper is set.
     */
    protected void initSession(ISettingsProvider settingsProvider) throws UnknownHostException {
        mSettingsProvider = (SettingsProviderImpl) settingsProvider;
        mGbaType = getGbaType();
        mImpi = getTelephonySupport().getImpi();
        mAkaDigestCalc = new CAkaDigestCalculator();
        updateSettingsProvBasedonImpi();
        IBsfParams bsfParams = mSettingsProvider.getBsfSettings();
        mGbaHttpProvider = new GbaHttp(bsfParams, bsfParams.getPdnType(), mSettingsProvider.getContext());
    }

    /**
     * Only clears the registered listeners; the HTTP provider and settings stay as they are.
     */
    public void shutdown() {

        listenerList.clear();
    }

    /**
     * Returns the session key holding B-TID and lifetime, or throws BootstrappingException when
     * five passes end without a key; every pass counts toward the limit, including one whose
     * initial request got no challenge.
     */
    public NafSessKey bootstrap(NafId nafId) throws Throwable {
        GbaLog.d(TAG, "bootstrap()#started   nafId=" + nafId);

        BsfId bsfId4Tmpi = calculateBsfId4Tmpi(nafId);

        int currentBsfRequestNumber = 0;
        // prepare
        BsfResp lastBsfResponse = null;
        WwwAuthHeader lastWwwAuthenticateHeader = null;

        NafSessKey nafSessionKey = null;

        GbaLog.d(TAG, "Device impi: " + mImpi);

        // web request - response
        IBsfParams bsfParams = mSettingsProvider.getBsfSettings();
        // Each continue jumps to the while condition, so the counter limit still applies; a final
        // response other than 200 or 401, or none at all, also loops back and reuses the previous
        // challenge.
        do {

            currentBsfRequestNumber++;
            GbaLog.d(TAG, "bootstrap()#   currentBsfRequestNumber=" + currentBsfRequestNumber);

            // The username is chosen again on each pass, in this order: IMPI from the SIM,
            // configured username, stored TMPI, otherwise mImpi as it is (null or empty).
            if (mImpi != null && mImpi.length() > 0) {

                GbaLog.i(TAG, "Received impi/username value from SIM");
                mUserName = new Username(mImpi);
            } else if (bsfParams.getUsername() != null && bsfParams.getUsername().length() > 0) {

                mUserName = new Username(bsfParams.getUsername());
            } else if (mTmpiProvider.isTmpiAvailable()) {

                String lastTmpi = mTmpiProvider.getTmpiValue();
                mUserName = new Username(lastTmpi);
            } else {

                mUserName = new Username(mImpi);
            }

            // The initial request is sent only while no challenge is held; after a 401 to the
            // final request, the new header is answered directly.
            if (lastWwwAuthenticateHeader == null) {

                lastBsfResponse = sendInitialRequest();
                GbaLog.d(TAG, " first response from network " + lastBsfResponse);

                if (lastBsfResponse != null) {
                    GbaLog.d(TAG, " first response from network response code " + lastBsfResponse.getStatusCode());
                }

                // Only a 401 carries a challenge; a null response (no HTTP result) or any other
                // code uses up this pass.
                if (lastBsfResponse != null && lastBsfResponse.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {

                    GbaLog.i(TAG, "Initial Request was successful. Challenge was received.");
                    lastWwwAuthenticateHeader = lastBsfResponse.getWwwAuthenticateHeader();
                } else {

                    GbaLog.i(TAG, "Initial Request was unsuccessful. Challenge wasn't received. Retrying...");
                    continue;
                }
            }

            // The nonce carries RAND and AUTN, which calculateAuthAndRes turns into RES, or into
            // AUTS when synchronisation fails.
            Nonce nonce = decodeNonce(lastWwwAuthenticateHeader);
            byte[] rand = nonce.getRand();
            byte[] autn = nonce.getAutn();

            IAutsAndResProvider autsAndResProvider = calculateAuthAndRes(rand, autn);

            // TMPI support is read from the latest response: the initial one on the first pass,
            // the previous final one after a re-challenge.
            if (lastBsfResponse != null && lastBsfResponse.isTmpiSupportedByBsf()) {
                recalculateTmpi(rand, bsfId4Tmpi);
            }

            BsfRespResult bsfRespResult = getLastBsfResponse(autsAndResProvider, lastWwwAuthenticateHeader, nonce);
            lastBsfResponse = bsfRespResult.getBsfResponse();
            // A 200 means the BSF accepted the digest; B-TID and lifetime are stored before the
            // NAF key is derived from RAND.
            if (lastBsfResponse != null && lastBsfResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {

                GbaLog.i(TAG, "200OK received, Authentication-Info header validation passes sucessfully");
                nafSessionKey = parseBsfXmlFromResponse(lastBsfResponse);
                if (nafSessionKey != null) {

                    GbaLog.i(TAG, "XML response was parsed");
                    storeNafKeyParameters(rand, nafSessionKey.getBtid(), nafSessionKey.getKeylifetime());

                    GbaLog.i(TAG, "NAF session key's parameters were stored");

                    calculateNafKey(nafId, rand, nafSessionKey);
                    GbaLog.i(TAG, "NAF session key was calculated");
                    for (IBootstrappingListener listener : listenerList) {
                        listener.newKeyObtained(nafSessionKey);
                    }
                } else {
                    GbaLog.i(TAG, "nafSessionKey is null");
                }

                GbaLog.i(TAG, "Checking UICC status after updates.");
                printUiccStatus();
                break;

            } else if (lastBsfResponse != null && lastBsfResponse.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {

                // The next pass answers this new header with a new nc, cnonce and SIM run, without
                // another initial request.
                lastWwwAuthenticateHeader = lastBsfResponse.getWwwAuthenticateHeader();
                GbaLog.i(TAG, "Last Request was unsuccessful. New challenge was received. Retrying...");
                continue;
            }
        } while (currentBsfRequestNumber < 5);

        // Reaching here with the counter at 5 and no key means all passes failed; a key won on the
        // fifth pass returns normally.
        if (currentBsfRequestNumber == 5 && nafSessionKey == null) {
            throw new BootstrappingException("The limit of requests was reached, key wasn't calculated.");
        }

        GbaLog.d(TAG, "bootstrap()#finished nafSessionKey=" + nafSessionKey);
        return nafSessionKey;
    }

    /**
     * Combines the configured BSF FQDN with the NAF's Ua security protocol id; the result goes to
     * recalculateTmpi.
     */
    protected BsfId calculateBsfId4Tmpi(NafId nafId) {
        IBsfParams bsfParams = mSettingsProvider.getBsfSettings();
        String bsfFullDnsName = bsfParams.getBsfFullDnsName();
        return new BsfId(bsfFullDnsName, nafId.getUaSecurityProtocolId());
    }

    /**
     * Builds the digest context from the challenge and the SIM result, computes the response and
     * sends the final request; the result also carries opaque, the context and the response value.
     */
    protected BsfRespResult getLastBsfResponse(IAutsAndResProvider autsAndResProvider,
            WwwAuthHeader lastWwwAuthenticateHeader, Nonce nonce) throws NoSuchAlgorithmException, IOException,
            URISyntaxException {

        IBsfParams bsfParams = mSettingsProvider.getBsfSettings();
        Nc nc = Nc.createNext();
        CNonce cnonce = mCNonceProvider.create();

        // default to auth-int when the server sent no qop
        if (lastWwwAuthenticateHeader.getQop() == null) {

            GbaLog.w(TAG, "getLastBsfResponse WwwAuthHeader.QOP_AUTH_INT");

            // The header object is changed in place, so the auth-int default also holds for later
            // passes that reuse this header.
            lastWwwAuthenticateHeader.setQop("auth-int");
        }

        Qop qop = Qop.parseServerQop(lastWwwAuthenticateHeader.getQop());
        // Empty when AUTS is present, otherwise the hex form of RES (see getPassw).
        String passw = getPassw(autsAndResProvider);
        String algorithmStr = lastWwwAuthenticateHeader.getAlgorithm();
        Algorithm algorithm = Algorithm.parseServerAlgorithm(algorithmStr);
        String digestUriValue = bsfParams.getRequestUri();
        // The digest always uses GET and the configured request URI, the same path that
        // BsfReq.build puts in the request URI.
        HttpMethod method = HttpMethod.GET;
        String opaque = lastWwwAuthenticateHeader.getOpaque();

        AkaDigestCalculationContext akaDigestCalculationContext = new AkaDigestCalculationContext(qop, algorithm,
                mUserName, bsfParams.getRealm(), passw, nonce, cnonce, nc, method, digestUriValue, "");
        String response = mAkaDigestCalc.calculateRequestDigest(akaDigestCalculationContext);

        byte[] autsBin = autsAndResProvider.getAuts();
        GbaLog.d(TAG, "getLastBsfResponse() autsBin=" + autsBin);
        // AUTS is wrapped only when the SIM returned one; otherwise null is passed to the final
        // request.
        Auts auts = (autsBin != null) ? new Auts(autsBin) : null;

        BsfResp lastBsfResponse = sendFinalRequest(response, nc, cnonce, qop, algorithm, nonce, opaque, auts);
        return new BsfRespResult(lastBsfResponse, opaque, akaDigestCalculationContext, response);
    }

    /**
     * Splits the challenge nonce into RAND and AUTN with a new DefaultNonceCoder on each call.
     */
    protected Nonce decodeNonce(WwwAuthHeader wwwAuthenticateHeader) {

        String nonceStr = wwwAuthenticateHeader.getNonce();
        INonceCoder nonceCoder = new DefaultNonceCoder();
        Nonce nonce = nonceCoder.decodeNonceString(nonceStr);
        return nonce;
    }

    /**
     * Copies only B-TID and key lifetime from the parsed XML, or gives null when either is missing;
     * bootstrap() then hands the object to calculateNafKey.
     */
    protected NafSessKey parseBsfXmlFromResponse(BsfResp bsfResponse) throws IOException, Throwable {

        IBsfRespXmlParser bsfResponseXmlParser = new DefaultBsfRespXmlParser();
        String xmlFromResponse = bsfResponse.getXmlContent();
        BsfRespXmlParserResult parserResult = bsfResponseXmlParser.parseXml(xmlFromResponse);
        if (parserResult.getBtid() == null || parserResult.getKeylifetime() == null) {
            return null;
        }
        NafSessKey nafSessionKey = new NafSessKey();
        nafSessionKey.setBtid(parserResult.getBtid());
        nafSessionKey.setKeylifetime(parserResult.getKeylifetime());

        return nafSessionKey;
    }

    /**
     * Builds the first request from current settings and mUserName, so bootstrap() must pick the
     * username before calling it.
     */
    protected BsfResp sendInitialRequest() throws IOException, URISyntaxException {

        IBsfParams bsfParams = mSettingsProvider.getBsfSettings();
        IUaParams userAgentParams = mSettingsProvider.getUserAgentSettings();
        GbaLog.d(TAG, "sendInitialRequest() ----1  username=" + mUserName);
        BsfReqInitial bsfRequestInitial = new BsfReqInitial(bsfParams, mUserName, userAgentParams, mGbaType, mImei);

        GbaLog.i(TAG, "sendInitialRequest() ----2");
        DataApp2Stack datasource = bsfRequestInitial.build();
        GbaLog.i(TAG, "sendInitialRequest() ----3");
        BsfResp bsfResp = executeRequest(datasource);

        GbaLog.i(TAG, "sendInitialRequest()---4#finished");
        return bsfResp;
    }

    /**
     * Builds a BsfReqFinal from current settings and the digest values, then sends it through
     * executeRequest.
     */
    protected BsfResp sendFinalRequest(String gbaBootstrappingResponse, Nc nc, CNonce cnonce, Qop qop,
            Algorithm algorithm, Nonce nonce, String opaque, Auts auts) throws IOException, URISyntaxException {
        GbaLog.d(TAG, "sendFinalRequest()#started   username=" + mUserName + "   response="
                + gbaBootstrappingResponse + "   nc=" + nc + "   cnonce=" + cnonce + "   qop=" + qop
                + "   algorithm=" + algorithm + "   nonce=" + nonce + "   opaque=" + opaque);

        IBsfParams bsfParams = mSettingsProvider.getBsfSettings();
        IUaParams userAgentParams = mSettingsProvider.getUserAgentSettings();
        BsfReqFinal bsfRequestFinal = new BsfReqFinal(bsfParams, mUserName, userAgentParams, getGbaType(),
                gbaBootstrappingResponse, nc, cnonce, qop, algorithm, nonce, opaque, mImei, auts);

        // call
        DataApp2Stack datasource = bsfRequestFinal.build();

        BsfResp bsfResp = executeRequest(datasource);
        GbaLog.i(TAG, "sendFinalRequest()#finished");
        return bsfResp;
    }

    /**
     * Returns null when the HTTP provider gives no response; otherwise the raw result parsed into
     * a BsfResp.
     */
    protected BsfResp executeRequest(DataApp2Stack datasource) throws IOException {

        GbaLog.i(TAG, "executeRequest()#started  ");
        BsfResp bsfResp = null;
        DataStack2App httpResponse = mGbaHttpProvider.execute(datasource);

        if (httpResponse != null) {

            bsfResp = BsfResp.parseResponse(httpResponse);

            GbaLog.i(TAG, "executeRequest()#finished");
        }

        return bsfResp;
    }

    /**
     * Empty when AUTS is non-empty (resynchronisation); otherwise RES goes through
     * getPasswdForGbaU and is hex-encoded with FastHex.toStrUp. A null provider throws
     * IllegalStateException.
     */
    protected String getPassw(IAutsAndResProvider autsAndResProvider) {

        GbaLog.i(TAG, "getPassw()#started");

        String passw;

        if (autsAndResProvider != null) {

            byte[] auts = autsAndResProvider.getAuts();
            GbaLog.d(TAG, "getPassw() auts=" + Arrays.toString(auts));
            byte[] res = autsAndResProvider.getRes();
            GbaLog.d(TAG, "getPassw() res=" + (res != null ? "<hidden>" : "null"));

            // auts present ? empty password : hex of transformed res
            if (auts != null && auts.length > 0) {
                passw = "";
            } else {
                passw = FastHex.toStrUp(getPasswdForGbaU(res));
            }
        } else {
            throw new IllegalStateException("IAutsAndResProvider cannot be null.");
        }

        GbaLog.d(TAG, "getPassw()   passw=" + (passw != null ? "<hidden>" : "null"));
        GbaLog.i(TAG, "getPassw()#finished");
        return passw;
    }

    /**
     * Unwraps a 10-byte RES that starts with -37, 8 into its last 8 bytes. Any other input, null
     * included, is returned as the same array. Example: [-37, 8, 1, 2, 3, 4, 5, 6, 7, 8] gives [1,
     * 2, 3, 4, 5, 6, 7, 8]; an 8-byte RES comes back unchanged.
     */
    public static byte[] getPasswdForGbaU(byte[] origPassw) {

        final String tag = "getPasswFix()";

        GbaLog.d(TAG, tag + "#started   origPassw=" + (origPassw != null ? "<hidden>" : "null"));

        byte[] result = origPassw;

        if (origPassw != null) {

            if (origPassw.length == 10) {

                // strip the two leading bytes [-37, 8] and keep the 8 following ones
                if (origPassw[0] == -37 && origPassw[1] == 8) {

                    result = new byte[8];

                    // Copies input bytes 2 to 9 into a new array and leaves the input untouched.
                    System.arraycopy(origPassw, 2, result, 0, 8);

                    GbaLog.i(TAG, tag + "# is done");

                } else {
                    GbaLog.d(TAG, tag + "#   the first two bytes of origPassw is not [-37, 8], no transformations");
                }
            } else {
                GbaLog.d(TAG, tag + "#   origPassw.length!=10, no transformations");
            }
        } else {
            GbaLog.i(TAG, tag + "#   origPassw==null, no transformations");
        }

        GbaLog.d(TAG, tag + "#finished   result=" + (result != null ? "<hidden>" : "null"));

        return result;
    }

    /**
     * Update the settings provider based on the IMPI
     */
    protected void updateSettingsProvBasedonImpi() {

        GbaLog.i(TAG, "updateIsettingsProvBasedonImpi()");
        IBsfParams bsfParams = mSettingsProvider.getBsfSettings();
        // mImpi is written as the configured username without checking it first.
        bsfParams.setUserName(mImpi);

        String strFullDnsName = bsfParams.getBsfFullDnsName();

        // The FQDN is derived only when none is configured; realm and host below fall back to the
        // resulting FQDN.
        if (strFullDnsName == null || strFullDnsName.isEmpty()) {

            GbaLog.i(TAG, " We have not recived FQDN from calle app...so will try to construct based on MNC and MCC");

            if (mImpi != null && !mImpi.isEmpty()) {

                GbaLog.i(TAG, " we have impi so will generate bsf FQDN ");
                String[] impTokens = mImpi.split("@");
                if (mIsRJILOperator) {
                    strFullDnsName = impTokens[1].replace("ims", "bsf.ims");
                } else {
                    strFullDnsName = impTokens[1].replace("ims", "bsf");
                }
                GbaLog.i(TAG, " mIsRJILOperator =  " + mIsRJILOperator);
                GbaLog.d(TAG, " strFullDnsName--- Initial  =  " + strFullDnsName);

                // Adds a 'bsf.' label when the replacement found no 'ims', so the name always
                // contains 'bsf'.
                if (!strFullDnsName.contains("bsf")) {
                    strFullDnsName = "bsf.".concat(strFullDnsName);
                }

                // replaceAll treats the pattern as a regex, so each '.' in it matches any
                // character; the 'pub.' label goes just before the 3gppnetwork.org suffix.
                if (strFullDnsName.contains("3gppnetwork.org")) {
                    strFullDnsName = strFullDnsName.replaceAll("3gppnetwork.org", "pub.3gppnetwork.org");
                }

                GbaLog.d(TAG, " strFullDnsName--- final =  " + strFullDnsName);
                bsfParams.setBsfFullDnsName(strFullDnsName);
            } else {
                GbaLog.i(TAG," No impi found from telephony also check weather SIM card is proper so updating some junk value");
                // Without an IMPI, a fixed FQDN is written so that realm and host below still get
                // a non-empty value.
                strFullDnsName = "bsf.mnc.mcc.3gppnetwork.org";
                bsfParams.setBsfFullDnsName(strFullDnsName);
            }
        }
        // Realm and host take the FQDN only when they are empty, so configured values are kept.
        String strRealm = bsfParams.getRealm();
        if (strRealm == null || strRealm.isEmpty()) {
            bsfParams.setRealm(strFullDnsName);
        }
        String strHost = bsfParams.getHost();
        if (strHost == null || strHost.isEmpty()) {
            bsfParams.setHost(strFullDnsName);
        }
    }

    public abstract GbaType getGbaType();

    /**
     * Called only when the latest BSF response reports TMPI support, with the RAND of the current
     * challenge.
     */
    protected abstract void recalculateTmpi(byte[] rand, BsfId bsfId);

    /**
     * @return res and optional auts
     */
    protected abstract IAutsAndResProvider calculateAuthAndRes(byte[] rand, byte[] autn);

    /**
     * Gets the key object already holding B-TID and lifetime; it runs only after
     * storeNafKeyParameters has stored the same values with RAND.
     */
    protected abstract void calculateNafKey(NafId nafId, byte[] rand, NafSessKey nafSessKey);

    /**
     * Called once, after a 200 response and before bootstrap() leaves its loop.
     */
    protected abstract void printUiccStatus();

    protected abstract void storeNafKeyParameters(byte[] rand, String btid, String keyLifetime);

    protected abstract TelephonyManagerGba getTelephonySupport();
}
