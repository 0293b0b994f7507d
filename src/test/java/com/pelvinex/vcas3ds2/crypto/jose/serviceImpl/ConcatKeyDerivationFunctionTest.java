/*
 * Pins ConcatKeyDerivationFunction to a known answer. A fixed shared secret, SHA-256, a 128-bit
 * key length and the party strings Alice and Bob must give the expected key.
 */
package com.pelvinex.vcas3ds2.crypto.jose.serviceImpl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.security.MessageDigest;

import org.jose4j.base64url.Base64Url;
import org.jose4j.lang.ByteUtil;
import org.junit.jupiter.api.Test;

class ConcatKeyDerivationFunctionTest {

  @Test
  void derivesTheKnownAnswerOfRfc7518AppendixC() throws Exception {
    // Turns the unsigned values into Java's signed bytes.
    byte[] z = ByteUtil.convertUnsignedToSignedTwosComp(new int[] {158, 86, 217, 29, 129, 113, 53, 211,
        114, 131, 66, 131, 191, 132, 38, 156, 251, 49, 110, 163, 218, 128, 106, 72, 246, 218, 167, 121,
        140, 254, 144, 196});

    byte[] key = new ConcatKeyDerivationFunction().kdf(MessageDigest.getInstance("SHA-256"), z, 128,
        "A128GCM", "Alice", "Bob");

    // 128 bits make 16 bytes, which base64url-encode without padding to 22 characters.
    assertEquals("VqqN6vgjbSBcIijNcacQGg", Base64Url.encode(key));
  }
}
