/*
 * Parses the algorithm directive of a Digest challenge into an immutable value. The value records
 * an optional AKA version prefix, the recognised hash choice and the raw directive text.
 * parseServerAlgorithm is the only way to build one. CAkaDigestCalculator.calculateHA1 then asks
 * isMd5, isMd5Sess and isUnspecified to decide how A1 is formed.
 */
package com.lge.gba.bootstrapping.aka;

/**
 * Parses given string associated with header "Authorization:"?
 * "Authorization: Digest username=..., realm=..., algorithm="MD5", ..."
 * "algorithm": a string that is used to produce the digest and a checksum
 */
public class Algorithm {

    private static final String sAKA_VERSION = "AKAv";
    private static final String sAKA_SPLITTER = "-";
    
    private static final String sALGORITHM_NAME_MD5 = "MD5";
    private static final String sALGORITHM_NAME_MD5_SESS = "MD5-sess";

    /**
     * Both ALGORITHM_UNSPECIFIED and ALGORITHM_UNKNOWN_NOT_EMPTY carry an empty name, so getName
     * returns "" for either; only the is... methods tell them apart.
     */
    private enum AlgorithmValues {
        ALGORITHM_UNSPECIFIED(""), 
        ALGORITHM_MD5(sALGORITHM_NAME_MD5),
        ALGORITHM_MD5_SESS(sALGORITHM_NAME_MD5_SESS),
        ALGORITHM_UNKNOWN_NOT_EMPTY("");
        private String name;
        private AlgorithmValues(String name) { // 문자열을 세팅해주는 생성자
            this.name = name;
        }
        public String getName() {              // 문자열을 반환하는 메소드 
            return name;
        }
    }
    /**
     * akaVersion is null unless the input starts with "AKAv" and contains a dash.
     */
    private final AlgorithmValues value;
    private final String akaVersion;
    private final String algorithmFromResponse;
    
    //============================================================
    private Algorithm(String akaVersion, AlgorithmValues value, String algorithmFromResponse) {
        this.akaVersion = akaVersion;
        this.value = value;
        this.algorithmFromResponse = algorithmFromResponse;
    }

    //============================================================
    public boolean isMd5() {
        return value == AlgorithmValues.ALGORITHM_MD5;
    }   
    
    public boolean isMd5Sess() {
        return value == AlgorithmValues.ALGORITHM_MD5_SESS;
    }   
    
    public boolean isUnspecified() {
        return value == AlgorithmValues.ALGORITHM_UNSPECIFIED;
    }
    
    //============================================================
    public String getName() {
        String res = value.getName();
        return res;
    }

    public String getAlgorithmFromResponse() {
        return algorithmFromResponse;
    }
    
    public String getAkaVersion() {
        return akaVersion;
    }

    //============================================================
    /**
     * 
     * @param algorithmFromResponse - algorithm string given in header "Authorization:"
     * @return the parsed algorithm
     */
    public static Algorithm parseServerAlgorithm(String algorithmFromResponse) {
        // accepted formats:
        // a)  AKAv1-...
        // b)  AKAv2-...
        String sAkaVersionRes = null;
        String sAlgorithmRes = null;
        if (algorithmFromResponse != null)
        {
            // "AKAv1-..."
            // "AKAv2-..."
            
            if (algorithmFromResponse.startsWith(sAKA_VERSION)) {
                // The prefix itself has no dash, so any dash found is at index 4 or later, and the
                // check below only filters out a missing dash (-1). Splitting at the first dash
                // keeps multi-part names whole: "AKAv1-MD5-sess" gives version "AKAv1" and
                // algorithm "MD5-sess".
                int indexOfSplitter = algorithmFromResponse.indexOf(sAKA_SPLITTER);

                if (indexOfSplitter > 0) {
                    sAkaVersionRes = algorithmFromResponse.substring(0, indexOfSplitter);
                    sAlgorithmRes = algorithmFromResponse.substring(indexOfSplitter + 1);
                }     
            }
        }

        // no AKA version prefix or nothing after it: use the whole value
        if (sAlgorithmRes == null || sAlgorithmRes.length() == 0) {
            // Here "MD5" (no prefix) is matched whole with a null version. "AKAv1" (no dash) also
            // falls back to the whole string, and so does "AKAv1-", though it keeps version
            // "AKAv1". Both of these match neither name and become ALGORITHM_UNKNOWN_NOT_EMPTY.
            sAlgorithmRes = algorithmFromResponse;
        }
        
        // null or empty input: algorithm unspecified
        Algorithm algorithmRes;
        // This branch is reached only when the whole input was null or empty.
        if (sAlgorithmRes == null || sAlgorithmRes.length() == 0) {
            algorithmRes = new Algorithm(sAkaVersionRes, AlgorithmValues.ALGORITHM_UNSPECIFIED, algorithmFromResponse);
        } else if (sAlgorithmRes.equalsIgnoreCase(AlgorithmValues.ALGORITHM_MD5.getName())) {
            algorithmRes = new Algorithm(sAkaVersionRes, AlgorithmValues.ALGORITHM_MD5, algorithmFromResponse);
        } else if (sAlgorithmRes.equalsIgnoreCase(AlgorithmValues.ALGORITHM_MD5_SESS.getName())) {
            algorithmRes = new Algorithm(sAkaVersionRes, AlgorithmValues.ALGORITHM_MD5_SESS, algorithmFromResponse);
        } else {
            algorithmRes = new Algorithm(sAkaVersionRes, AlgorithmValues.ALGORITHM_UNKNOWN_NOT_EMPTY, algorithmFromResponse);
        }
        
        return algorithmRes;
    }
    
    //============================================================
    @Override
    public String toString() {
        return "Algorithm [value=" + value + ", akaVersion=" + akaVersion + ", algorithmFromResponse="
                + algorithmFromResponse + "]";
    }
}

//Syntax of the algorithm directive:
//   algorithm-type-directive = "algorithm" EQUAL algorithm-type
//   algorithm-type = token
//
// Awaited algorithm string format:
// "AKAv1-..."
// "AKAv2-..."
