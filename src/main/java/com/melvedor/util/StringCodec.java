/*
 * Decodes bytes with a named charset. Null input returns null, and an unknown charset name becomes
 * an unchecked IllegalStateException whose message is the charset name followed by the original
 * exception.
 */
package com.melvedor.util;

import java.io.UnsupportedEncodingException;

public class StringCodec {

    private static IllegalStateException wrapEncodingError(String encoding, UnsupportedEncodingException ex) {
        return new IllegalStateException(encoding + ": " + ex);
    }

    public static String decode(byte[] encoded, String charset) {
        if (encoded == null) {
            return null;
        } else {
            try {
                return new String(encoded, charset);
            } catch (UnsupportedEncodingException e) {
                throw wrapEncodingError(charset, e);
            }
        }
    }

    public static String decodeUtf8(byte[] encoded) {
        // Every Java platform must support UTF-8, so this path never reaches the exception
        // wrapping.
        return decode(encoded, "UTF-8");
    }
}
