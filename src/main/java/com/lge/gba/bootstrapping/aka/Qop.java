/*
 * Turns the qop directive of a Digest challenge into one of four states that CAkaDigestCalculator
 * branches on: unspecified, auth, auth-int or unknown. parseServerQop is the only factory. The
 * calculator uses isAuth, isAuthInt and isUnspecified to choose the request-digest and A2
 * formulas, and getName supplies the qop-value placed in the digest input.
 */
package com.lge.gba.bootstrapping.aka;

import java.util.StringTokenizer;

/**
 * Parses given string associated with header "Authorization:"?
 * "Authorization: Digest username=..., realm=..., qop="auth", ..."
 * "qop": This directive values are one or more tokens indicating the "quality-of-protection" values supported by the server. 
 *          The value "auth" indicates authentication; the value "auth-int" indicates authentication with integrity protection.
 */

public class Qop {

    private static final String sQOP_AUTH_NAME = "auth";
    private static final String sQOP_AUTH_INT_NAME = "auth-int";
    private static final String sQOP_DEFAULT = sQOP_AUTH_INT_NAME;
    
    /**
     * QOP_UNSPECIFIED and QOP_UNKNOWN_NOT_EMPTY both carry an empty name, so getName alone cannot
     * tell them apart.
     */
    private enum QopValues {
        QOP_UNSPECIFIED(""), 
        QOP_AUTH(sQOP_AUTH_NAME),
        QOP_AUTH_INT(sQOP_AUTH_INT_NAME),
        QOP_UNKNOWN_NOT_EMPTY("");
        private String name;
        private QopValues(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
    }

    private QopValues value;
    
    //============================================================
    public boolean isAuth() {
        return value == QopValues.QOP_AUTH;
    }   
    
    public boolean isAuthInt() {
        return value == QopValues.QOP_AUTH_INT;
    }   
    
    public boolean isUnspecified() {
        return value == QopValues.QOP_UNSPECIFIED;
    }
    
    //============================================================
    private Qop(QopValues value) 
    {
        this.value = value;
    }   
    
    //============================================================
    public String getName() 
    {
        String res = value.getName();
        return res;
    }
    
    //============================================================
    public static Qop parseServerQop(String qopFromResponse) 
    {
        Qop qop = null;
        // Null or empty input gives unspecified. Single values match ignoring case: "AUTH" gives
        // auth and "Auth-Int" gives auth-int.
        if (qopFromResponse == null || qopFromResponse.length() == 0) {
            qop = new Qop(QopValues.QOP_UNSPECIFIED);
        } else if (qopFromResponse.equalsIgnoreCase(QopValues.QOP_AUTH.getName())) {
            qop = new Qop(QopValues.QOP_AUTH);
        } else if (qopFromResponse.equalsIgnoreCase(QopValues.QOP_AUTH_INT.getName())) {
            qop = new Qop(QopValues.QOP_AUTH_INT);
        } else {
            // A comma list yields auth-int if one trimmed token equals "auth-int"; for "auth,
            // auth-int" the second token matches. A list without it, such as "auth,other", yields
            // auth when it lists auth, and leaves qop null when it lists neither.
            if (qopFromResponse.contains(",")) {
                // a list of values: "auth-int" is picked, else "auth", otherwise null
                StringTokenizer tk = new StringTokenizer(qopFromResponse, ",");
                while (tk.hasMoreTokens())
                {
                    String token = tk.nextToken().trim();
                    if (token.equalsIgnoreCase(sQOP_AUTH_INT_NAME))
                    {
                        qop = new Qop(QopValues.QOP_AUTH_INT);
                        break;
                    }
                    else if (token.equalsIgnoreCase(sQOP_AUTH_NAME))
                    {
                        qop = new Qop(QopValues.QOP_AUTH);
                    }
                }             
            } else {
                // A single unrecognised value such as "auth-conf" gives QOP_UNKNOWN_NOT_EMPTY,
                // which calculateRequestDigest answers with a null digest.
                qop = new Qop(QopValues.QOP_UNKNOWN_NOT_EMPTY);
            }
        }
        
        return qop;
    }   
    
    //============================================================
    @Override
    public String toString() {
        return "Qop [value=" + value + "]";
    }
    
    
}
