/*
 * Wraps an nc string and creates the next one through DefaultNcGenerator, either from scratch or
 * by advancing a given value.
 */
package com.lge.gba.bootstrapping.wrappers;

import com.lge.gba.bootstrapping.DefaultNcGenerator;
import com.lge.gba.bootstrapping.INcGenerator;

public class Nc {
    private final String mNC_VALUE;

    private Nc(String value){
        mNC_VALUE = value;
    }
    
    public String getValue(){
        return mNC_VALUE;
    }
    
    /**
     * The value is wrapped as given; nothing here enforces the 8-hex-digit form that the final
     * request checks.
     */
    public static Nc create(String val){
        Nc nextNc = new Nc(val);
        return nextNc;
    }
    
    public static Nc createNext() {
        // nc
        // together with nonce, shall be changed every time between numbers - each request needs own number.
        INcGenerator ncGenerator = new DefaultNcGenerator();
        String nCvalue = ncGenerator.getNextNc();
        Nc nextNc = new Nc(nCvalue);
        return nextNc;
    }

    /**
     * A null argument falls back to createNext(), so callers without a previous nc still get a
     * fresh value; otherwise the generator derives the next value from nc's string.
     */
    public static Nc createNext(Nc nc) {
        if(nc == null){
            return Nc.createNext();
        }
            // nc
            // together with nonce, shall be changed every time between numbers - each
            // request needs own number.
            INcGenerator ncGenerator = new DefaultNcGenerator();
            String nCvalue = ncGenerator.getNextNc(nc.getValue());
            Nc nextNc = new Nc(nCvalue);
            return nextNc;
    }

    @Override
    public String toString() {
        return "Nc [value=" + mNC_VALUE + "]";
    }
    
}
