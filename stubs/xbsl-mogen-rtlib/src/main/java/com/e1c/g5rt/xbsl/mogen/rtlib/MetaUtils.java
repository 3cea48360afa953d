/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.xbsl.mogen.rtlib;

import java.math.BigDecimal;

/** Conversions between Java numbers and the script's Number, a BigDecimal. */
public final class MetaUtils {

    private MetaUtils() {
    }

    public static BigDecimal asNum(Number value) {
        return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    /** position is the parameter's position, named in the error. */
    public static int asInt(Object value, int position) {
        try {
            return asNum((Number) value).intValueExact();
        } catch (ClassCastException | NullPointerException | ArithmeticException e) {
            throw new IllegalArgumentException("Parameter " + position + " is not a whole number: " + value, e);
        }
    }
}
