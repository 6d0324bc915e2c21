/*
 * Stand-in for the operator's BSF (TS 24.109 bootstrapping over HTTP Digest AKA, RFC 3310): an
 * HTTP server on 127.0.0.1 that holds the subscriber's key K and a sequence number. Every request
 * without a valid answer gets 401 with a fresh challenge, nonce = Base64(RAND || AUTN),
 * algorithm=AKAv1-MD5, qop="auth-int". An answer with auts resynchronises the SQN from the SIM's
 * AUTS and challenges anew. An answer whose response matches the digest computed here from XRES
 * and this BSF's realm gets 200 with Authentication-Info and a BootstrappingInfo body
 * (btid = Base64(RAND)@name, a lifetime one day ahead in UTC). It serves http, or https with a
 * test key store given to the JVM.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class BsfServer implements AutoCloseable {

    private static final Pattern sPARAM = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))");

    private final String mName;
    private final byte[] mKey;
    private long mSqn;
    private final HttpServer mServer;
    private final SecureRandom mRandom = new SecureRandom();
    /** RAND of every challenge sent, by nonce. */
    private final Map<String, byte[]> mChallenges = new ConcurrentHashMap<>();
    /** Authorization header of every request received, in order. */
    public final List<String> authorizations = new CopyOnWriteArrayList<>();
    /** User-Agent and X-TMUS-IMEI header of the last request. */
    public volatile String lastUserAgent;
    public volatile String lastImei;

    /** name is this BSF's realm and the domain of its B-TIDs; sqn its last SQN for the key k. */
    public BsfServer(String name, byte[] k, long sqn) throws Exception {
        this(name, k, sqn, false);
    }

    /** With tls, it serves https with the JVM's key store (javax.net.ssl.keyStore). */
    public BsfServer(String name, byte[] k, long sqn, boolean tls) throws Exception {
        mName = name;
        mKey = k.clone();
        mSqn = sqn;
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", 0);
        if (tls) {
            HttpsServer server = HttpsServer.create(address, 0);
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            mServer = server;
        } else {
            mServer = HttpServer.create(address, 0);
        }
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    @Override
    public void close() {
        mServer.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        authorizations.add(String.valueOf(authorization));
        lastUserAgent = exchange.getRequestHeaders().getFirst("User-Agent");
        lastImei = exchange.getRequestHeaders().getFirst("X-TMUS-IMEI");
        exchange.getResponseHeaders().set("Server", "BSF stand-in; 3gpp-gba-tmpi");
        Map<String, String> params = parse(authorization);
        byte[] rand = mChallenges.remove(String.valueOf(params.get("nonce")));
        try {
            if (rand != null && params.containsKey("auts")) {
                resynchronise(rand, Base64.getDecoder().decode(params.get("auts")));
            } else if (rand != null && expectedResponse(params, rand).equals(params.get("response"))) {
                accept(exchange, params, rand);
                return;
            }
            challenge(exchange);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private void resynchronise(byte[] rand, byte[] auts) {
        byte[] xdout = AkaTestAlgorithm.xdout(mKey, rand);
        long sqnMs = AkaTestAlgorithm.revealSqn(auts, AkaTestAlgorithm.ak(xdout));
        if (Arrays.equals(AkaTestAlgorithm.mac(xdout, sqnMs, new byte[2]), Arrays.copyOfRange(auts, 6, 14))) {
            mSqn = sqnMs;
        }
    }

    private void challenge(HttpExchange exchange) throws IOException {
        byte[] rand = new byte[16];
        mRandom.nextBytes(rand);
        byte[] autn = AkaTestAlgorithm.autn(mKey, rand, ++mSqn);
        byte[] nonce = new byte[32];
        System.arraycopy(rand, 0, nonce, 0, 16);
        System.arraycopy(autn, 0, nonce, 16, 16);
        String nonceStr = Base64.getEncoder().encodeToString(nonce);
        mChallenges.put(nonceStr, rand);
        exchange.getResponseHeaders().set("WWW-Authenticate", "Digest realm=\"" + mName
                + "\", nonce=\"" + nonceStr + "\", algorithm=AKAv1-MD5, qop=\"auth-int\", opaque=\""
                + Long.toHexString(mRandom.nextLong()) + "\"");
        exchange.sendResponseHeaders(401, -1);
        exchange.close();
    }

    private void accept(HttpExchange exchange, Map<String, String> params, byte[] rand)
            throws IOException, NoSuchAlgorithmException {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<BootstrappingInfo xmlns=\"uri:3gpp-gba\">\n"
                + "  <btid>" + Base64.getEncoder().encodeToString(rand) + "@" + mName + "</btid>\n"
                + "  <lifetime>" + utc.format(new Date(System.currentTimeMillis() + 86400000L))
                + "</lifetime>\n</BootstrappingInfo>\n";
        byte[] bodyBytes = body.getBytes(StandardCharsets.UTF_8);
        // rspauth: the digest again, with A2 = ":" uri ":" H(entity-body) (RFC 2617 3.2.3)
        String ha2 = md5Hex((":" + params.get("uri") + ":" + md5Hex(bodyBytes)).getBytes(StandardCharsets.UTF_8));
        String rspauth = kd(params, rand, ha2);
        exchange.getResponseHeaders().set("Authentication-Info", "qop=auth-int, rspauth=\"" + rspauth
                + "\", cnonce=\"" + params.get("cnonce") + "\", nc=" + params.get("nc"));
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.3gpp.bsf+xml");
        exchange.sendResponseHeaders(200, bodyBytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bodyBytes);
        }
    }

    /** RFC 3310 request-digest for qop=auth-int over an empty body, the password being XRES. */
    private String expectedResponse(Map<String, String> params, byte[] rand) throws NoSuchAlgorithmException {
        String ha2 = md5Hex(("GET:" + params.get("uri") + ":" + md5Hex(new byte[0])).getBytes(StandardCharsets.UTF_8));
        return kd(params, rand, ha2);
    }

    private String kd(Map<String, String> params, byte[] rand, String ha2) throws NoSuchAlgorithmException {
        byte[] prefix = (params.get("username") + ":" + mName + ":").getBytes(StandardCharsets.UTF_8);
        byte[] xres = AkaTestAlgorithm.res(AkaTestAlgorithm.xdout(mKey, rand));
        byte[] a1 = Arrays.copyOf(prefix, prefix.length + xres.length);
        System.arraycopy(xres, 0, a1, prefix.length, xres.length);
        String data = md5Hex(a1) + ":" + params.get("nonce") + ":" + params.get("nc") + ":"
                + params.get("cnonce") + ":auth-int:" + ha2;
        return md5Hex(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5Hex(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> parse(String authorization) {
        Map<String, String> params = new HashMap<>();
        if (authorization != null) {
            Matcher m = sPARAM.matcher(authorization);
            while (m.find()) {
                params.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
            }
        }
        return params;
    }
}
