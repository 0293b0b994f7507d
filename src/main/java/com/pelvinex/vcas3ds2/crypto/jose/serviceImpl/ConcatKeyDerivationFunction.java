package com.pelvinex.vcas3ds2.crypto.jose.serviceImpl;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import org.jose4j.lang.ByteUtil;
import org.springframework.stereotype.Component;

/**
 * The Concat KDF of JWA (RFC 7518 section 4.6.2, after NIST SP 800-56A) that derives the content
 * encryption key from the ECDH shared secret. The party strings go in as their UTF-8 bytes, not
 * base64url-decoded; a null string counts as empty.
 */
@Component
public class ConcatKeyDerivationFunction {

  /**
   * Returns the first keydatalen bits of H(1 || Z || OtherInfo) || H(2 || Z || OtherInfo) || ...,
   * where OtherInfo = AlgorithmID || PartyUInfo || PartyVInfo || SuppPubInfo (keydatalen).
   */
  public byte[] kdf(MessageDigest messageDigest, byte[] z, int keydatalen, String algorithmID,
      String partyUInfo, String partyVInfo) {
    byte[] otherInfo = ByteUtil.concat(prependDatalen(algorithmID), prependDatalen(partyUInfo),
        prependDatalen(partyVInfo), ByteUtil.getBytes(keydatalen));
    int keyByteLength = ByteUtil.byteLength(keydatalen);
    ByteArrayOutputStream derived = new ByteArrayOutputStream();
    for (int counter = 1; derived.size() < keyByteLength; counter++) {
      messageDigest.update(ByteUtil.getBytes(counter));
      messageDigest.update(z);
      messageDigest.update(otherInfo);
      derived.writeBytes(messageDigest.digest());
    }
    return Arrays.copyOf(derived.toByteArray(), keyByteLength);
  }

  private static byte[] prependDatalen(String value) {
    byte[] data = value == null ? ByteUtil.EMPTY_BYTES : value.getBytes(StandardCharsets.UTF_8);
    return ByteUtil.concat(ByteUtil.getBytes(data.length), data);
  }
}
