/*
 * Hashes a string with MessageDigest's MD5 and formats the 16-byte digest as 32 hex digits.
 */
package com.talsalia.huilvyou.tools;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String toMD5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the digest as positive, and %032x restores leading
            // zeros; a digest starting with byte 0x0f still gives 32 digits.
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this branch only wraps the checked
            // exception.
            throw new RuntimeException(e);
        }
    }
}
