/*
 * Decodes a Base64 string and decrypts it with one static AES key built from a fixed string,
 * returning the plaintext read as UTF-8.
 */
package com.de.dmbz.wallpager.parallax;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SecretUtil {


    public static final String EMPTY = "";
    public static final String AES_KEY = "REPLACE_WITH_KEY";
    public static SecretKey SECRET_KEY = new SecretKeySpec(AES_KEY.getBytes(), "AES");


    public static String decrypt(String encodedStr) {
        // Any failure is caught and turned into EMPTY instead of being thrown, including bad
        // Base64, a key byte length AES rejects at init, or a decryption error.
        try {
            byte[] strBytes = Base64.decode(encodedStr, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, SECRET_KEY);
            byte[] outS = cipher.doFinal(strBytes);
            String res = new String(outS, "UTF8");
            return res;
        } catch (Throwable e) {
            return EMPTY;
        }
    }
}
