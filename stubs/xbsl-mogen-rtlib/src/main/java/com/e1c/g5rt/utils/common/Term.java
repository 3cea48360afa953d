/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.utils.common;

/** A name in English and in Russian. */
public record Term(String en, String ru) {

    public static Term term(String en, String ru) {
        return new Term(en, ru);
    }
}
