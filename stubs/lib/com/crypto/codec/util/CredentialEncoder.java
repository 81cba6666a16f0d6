/*
 * Replacement for the credit centre's credential encoder (not on Maven Central): a reversible encoding,
 * UTF-8 bytes XOR a fixed mask, then Base64; the stand-in server decodes it the same way.
 */
package com.crypto.codec.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CredentialEncoder {

    static final byte MASK = 0x5A;

    public static String encode(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= MASK;
        }
        return Base64.getEncoder().encodeToString(bytes);
    }
}
