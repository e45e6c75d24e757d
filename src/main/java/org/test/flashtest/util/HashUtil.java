/*
 * Turns a string into the lower-case hex text of its MD5 digest in one static call that keeps no
 * state.
 */
package org.test.flashtest.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    /**
     * MD5 of the UTF-8 bytes of s, as lower-case hex.
     */
    public static String hash(String s) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff makes each byte 0 to 255, so a byte of -1 prints as ff and every
            // byte gives exactly two digits, 32 digits in all.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
