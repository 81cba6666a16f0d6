/*
 * Computes an MD5 digest of a byte array and renders bytes as hex text, two digits per byte, in
 * either letter case.
 */
package com.ralbemex.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util  {
    public static String md5(byte[] data, boolean upperCase) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(data);
            byte[] messageDigest = md5.digest();
            return toHex(messageDigest, "", upperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHex(byte[] buf, String separatorStr, boolean upperCase) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            // Masking with 0xFF makes negative bytes positive, so -1 becomes "ff" rather than
            // "ffffffff"; a single digit such as the "a" of 0x0a gets a leading zero.
            String s = Integer.toHexString(b & 0xFF);
            if (upperCase)
                s = s.toUpperCase();
            if (s.length() == 1)
                sb.append("0");
            sb.append(s).append(separatorStr);
        }
        return sb.toString();
    }
}
