/*
 * Generates random hex identifiers from one shared SecureRandom.
 */
package com.kmgAndroid;

import java.security.SecureRandom;

public class kmgRand {
    private static final SecureRandom random = new SecureRandom();

    /**
     * A new random id: 16 random bytes as 32 lower-case hex digits.
     */
    public static String RandNewId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff makes the byte non-negative, so -1 prints as ff rather than as a
            // sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
