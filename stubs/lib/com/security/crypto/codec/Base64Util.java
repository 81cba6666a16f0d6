/* Replacement for com.security.crypto.codec.Base64Util (not on Maven Central): standard Base64 on the JDK. */
package com.security.crypto.codec;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

public class Base64Util {

    public static String encode(byte[] data, String charset) throws UnsupportedEncodingException {
        return new String(Base64.getEncoder().encode(data), charset);
    }

    public static byte[] decode(byte[] data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
