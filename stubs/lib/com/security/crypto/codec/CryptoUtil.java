/* Replacement for com.security.crypto.codec.CryptoUtil (not on Maven Central): AES/CBC/PKCS5Padding on the JDK. */
package com.security.crypto.codec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static byte[] encrypt(String iv, String key, byte[] data) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(data);
    }

    public static byte[] decrypt(String iv, String key, byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(data);
    }

    private static Cipher cipher(int mode, String iv, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
