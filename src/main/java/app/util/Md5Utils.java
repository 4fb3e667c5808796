/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, or "" when hashing fails.
 */
package app.util;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 利用MD5算法获取字符串的哈希值
     * */
    public static String md5(String text) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the hash of non-ASCII text depends
            // on that setting.
            md5.update(text.getBytes());
            byte[] b = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < b.length; offset++) {
                // Each signed byte is shifted into 0..255 and padded to two digits, so byte -1
                // gives "ff" and byte 10 gives "0a"; the result is always 32 characters.
                i = b[offset];
                if (i < 0)
                    i = 256 + i;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (Exception e) {
            LogUtils.logException("neil", "Failed to encode with MD5.", e);
            // A null text throws NullPointerException here too, so null input returns "".
            return "";
        }
    }
}
