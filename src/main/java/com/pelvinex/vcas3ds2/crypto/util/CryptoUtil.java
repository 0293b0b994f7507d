package com.pelvinex.vcas3ds2.crypto.util;

import java.util.Arrays;

/**
 * Helpers for the JWE content encryption.
 */
public final class CryptoUtil {

  private static final int AES_GCM_IV_LENGTH = 12;

  private CryptoUtil() {
  }

  /**
   * The 96-bit A128GCM IV: every byte is the pad value but the last, which holds the low 8 bits of
   * the request counter.
   */
  public static byte[] getAES128GcmIV(Integer requestCounter, int ivPad) {
    byte[] iv = new byte[AES_GCM_IV_LENGTH];
    Arrays.fill(iv, (byte) ivPad);
    iv[AES_GCM_IV_LENGTH - 1] = requestCounter.byteValue();
    return iv;
  }
}
