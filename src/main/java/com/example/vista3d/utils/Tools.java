/*
 * Holds one MD5 helper: the text is encoded as UTF-8, digested, and each digest byte written as
 * two hex digits.
 */
package com.example.vista3d.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tools {

    /** 32 位小写 md5 */
    public static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking to 0..255 keeps every byte at exactly two digits, e.g. byte -1 becomes
                // ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
