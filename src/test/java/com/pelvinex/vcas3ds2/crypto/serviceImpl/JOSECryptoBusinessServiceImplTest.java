/*
 * Tests JOSECryptoBusinessServiceImpl inside one Spring context built from CryptoExample, which is
 * created before all tests and closed after them. The tests cover fresh ephemeral keys, CEK
 * agreement from both sides, and DS encryption checked by an independent ECDH plus KDF. They also
 * cover JWE round trips under A128GCM and A128CBC-HS256, failure with a wrong or null key, and the
 * SDK-enc-data JWE with its epk header and its log messages.
 */
package com.pelvinex.vcas3ds2.crypto.serviceImpl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelvinex.vbv.testsuite.common.object.exception.ApplicationException;
import com.pelvinex.vcas3ds2.common.crypto.dto.GenerateCEKDTO;
import com.pelvinex.vcas3ds2.crypto.dto.JweProtectedHeaderDTO;
import com.pelvinex.vcas3ds2.crypto.example.CryptoExample;
import com.pelvinex.vcas3ds2.crypto.jose.serviceImpl.ConcatKeyDerivationFunction;
import com.pelvinex.vcas3ds2.crypto.propConfig.CryptoProperties;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

import org.jose4j.base64url.Base64Url;
import org.jose4j.jwe.JsonWebEncryption;
import org.jose4j.jwe.kdf.KdfUtil;
import org.jose4j.jwk.EllipticCurveJsonWebKey;
import org.jose4j.jwk.PublicJsonWebKey;
import org.jose4j.keys.EllipticCurves;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class JOSECryptoBusinessServiceImplTest {

  private static final String SDK_REFERENCE_NUMBER = "sdk-reference-1";

  private static AnnotationConfigApplicationContext context;
  private static JOSECryptoBusinessServiceImpl service;

  @BeforeAll
  static void startContext() {
    context = new AnnotationConfigApplicationContext(CryptoExample.class);
    service = context.getBean(JOSECryptoBusinessServiceImpl.class);
  }

  @AfterAll
  static void closeContext() {
    context.close();
  }

  private static GenerateCEKDTO cekRequest(String sdkReferenceNumber, String sdkEphemPubKey) {
    return GenerateCEKDTO.builder().sdkReferenceNumber(sdkReferenceNumber).sdkEphemPubKey(sdkEphemPubKey).build();
  }

  /**
   * Gives the public key in the base64 X.509 form that generateContentEncryptionKey is fed. The DS
   * variant is fed JWK JSON instead.
   */
  private static String encodedPublicKey(EllipticCurveJsonWebKey jwk) {
    return Base64.getEncoder().encodeToString(jwk.getPublicKey().getEncoded());
  }

  /**
   * Makes two new key pairs on every call, so two calls give unrelated CEKs, which the wrong-key
   * test relies on.
   */
  private static String newContentEncryptionKey() throws ApplicationException {
    EllipticCurveJsonWebKey acsJwk = service.generateEphemeralKey("trans").orElseThrow();
    EllipticCurveJsonWebKey sdkJwk = service.generateEphemeralKey("trans").orElseThrow();
    return service.generateContentEncryptionKey("trans", acsJwk,
        cekRequest(SDK_REFERENCE_NUMBER, encodedPublicKey(sdkJwk))).orElseThrow();
  }

  @Test
  void generateEphemeralKeyGivesAFreshP256KeyPair() throws Exception {
    EllipticCurveJsonWebKey first = service.generateEphemeralKey("trans").orElseThrow();
    EllipticCurveJsonWebKey second = service.generateEphemeralKey("trans").orElseThrow();

    assertEquals(EllipticCurves.P_256, first.getCurveName());
    assertNotNull(first.getPrivateKey());
    // Different JSON for the two keys shows that each call creates a new key pair.
    assertNotEquals(first.toJson(), second.toJson());
  }

  @Test
  void generateEphemeralKeyFailsWithAnUnknownProvider() {
    // Built by hand, outside Spring, with the provider name "unknown". The failure must come back
    // as ApplicationException, not as an empty Optional.
    CryptoProperties unknownProvider = new CryptoProperties("unknown", false, "cavvKeyA", "cavvKeyB", "simple",
        "simple", "ES256", "ECDH-ES", "ECDH", "SHA-256", "EC", 256, 255, 16, 0, 0);
    JOSECryptoBusinessServiceImpl unknownProviderService =
        new JOSECryptoBusinessServiceImpl(unknownProvider, new ConcatKeyDerivationFunction());

    assertThrows(ApplicationException.class, () -> unknownProviderService.generateEphemeralKey("trans"));
  }

  @Test
  void bothSidesDeriveTheSameContentEncryptionKey() throws Exception {
    EllipticCurveJsonWebKey acsJwk = service.generateEphemeralKey("trans").orElseThrow();
    EllipticCurveJsonWebKey sdkJwk = service.generateEphemeralKey("trans").orElseThrow();

    String acsCek = service.generateContentEncryptionKey("trans", acsJwk,
        cekRequest(SDK_REFERENCE_NUMBER, encodedPublicKey(sdkJwk))).orElseThrow();
    String sdkCek = service.generateContentEncryptionKeyforDS("trans", sdkJwk.getPrivateKey(),
        cekRequest(SDK_REFERENCE_NUMBER, acsJwk.toJson())).orElseThrow();
    // Same keys but another reference number, to show that the reference number enters the
    // derivation.
    String otherReferenceCek = service.generateContentEncryptionKey("trans", acsJwk,
        cekRequest("sdk-reference-2", encodedPublicKey(sdkJwk))).orElseThrow();

    assertEquals(acsCek, sdkCek);
    // A 32-byte CEK means offset 16 with length 16, or offset 0 with length 32, fits inside it.
    assertEquals(32, Base64.getDecoder().decode(acsCek).length);
    assertNotEquals(acsCek, otherReferenceCek);
    // The space and the "!" are outside the base64 alphabet, so decoding fails and must raise
    // ApplicationException.
    assertThrows(ApplicationException.class, () -> service.generateContentEncryptionKey("trans", acsJwk,
        cekRequest(SDK_REFERENCE_NUMBER, "not base64!")));
  }

  @Test
  void encryptECSDKDataDSDecryptsWithTheSdkPrivateKeyAndEpk() throws Exception {
    EllipticCurveJsonWebKey acsJwk = service.generateEphemeralKey("trans").orElseThrow();
    EllipticCurveJsonWebKey sdkJwk = service.generateEphemeralKey("trans").orElseThrow();
    // The result is ignored, because this call is made for the SDK public key it leaves behind for
    // encryptECSDKDataDS.
    service.generateContentEncryptionKey("trans", acsJwk, cekRequest(SDK_REFERENCE_NUMBER, encodedPublicKey(sdkJwk)));
    // Another transaction, on its own thread, stores its SDK key in between.
    Thread otherTransaction = new Thread(() -> assertDoesNotThrow(() -> newContentEncryptionKey()));
    otherTransaction.start();
    // join makes sure the other thread's call has finished before this thread encrypts.
    otherTransaction.join();

    JsonWebEncryption received = new JsonWebEncryption();
    // The third part of the compact JWE is not read here; the test only needs the epk header and
    // the ciphertext.
    received.setCompactSerialization(service.encryptECSDKDataDS("device data", "A128CBC-HS256"));
    PublicJsonWebKey epk = PublicJsonWebKey.Factory.newPublicJwk(received.getHeader("epk"));
    // Recomputes the CEK without the service: ECDH of this test's SDK private key with the JWE's
    // ephemeral public key.
    KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
    keyAgreement.init(sdkJwk.getPrivateKey());
    keyAgreement.doPhase(epk.getPublicKey(), true);
    // 256 bits because A128CBC-HS256 takes a 32-byte key.
    byte[] cek = new KdfUtil().kdf(keyAgreement.generateSecret(), 256, null, null, "VisaDS");
    received.setKey(new SecretKeySpec(cek, "AES"));

    // This passes only if the JWE was encrypted to this thread's SDK key, not to the key the other
    // thread stored.
    assertEquals("device data", received.getPlaintextString());
  }

  @Test
  void generateJWERoundTripsThroughDecryptJWE() throws Exception {
    String cek = newContentEncryptionKey();

    // With counter 3 and pad 255, the IV is eleven 0xFF bytes followed by 3. Offset 16 and length
    // 16 take the second half of the 32-byte CEK.
    String gcmJwe = service.generateJWE("acs-trans-id", cek, "A128GCM", 16, 16, "challenge", 3, 255).orElseThrow();
    String[] parts = gcmJwe.split("\\.");
    // The first compact part is the base64url JSON of the protected header.
    JweProtectedHeaderDTO header =
        new ObjectMapper().readValue(Base64Url.decodeToUtf8String(parts[0]), JweProtectedHeaderDTO.class);
    // The third compact part is the IV, so 255 shows up as -1 in the signed bytes.
    assertArrayEquals(new byte[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 3}, Base64Url.decode(parts[2]));
    assertEquals("acs-trans-id", header.acsTransID());
    // "dir" means the CEK slice is used directly as the content key, so no key is wrapped.
    assertEquals("dir", header.jweAlgorithm());
    assertEquals("A128GCM", header.encryptionAlgorithm());
    assertEquals("challenge", service.decryptJWE("acs-trans-id", cek, 16, 16, gcmJwe).orElseThrow());

    // A128CBC-HS256 needs 32 bytes, so offset 0 with length 32 takes the whole CEK.
    String cbcJwe = service.generateJWE("acs-trans-id", cek, "A128CBC-HS256", 0, 32, "challenge", 3, 255).orElseThrow();
    assertEquals("challenge", service.decryptJWE("acs-trans-id", cek, 0, 32, cbcJwe).orElseThrow());
  }

  @Test
  void decryptJWEFailsWithoutTheRightKey() throws Exception {
    String cek = newContentEncryptionKey();
    String otherCek = newContentEncryptionKey();
    String jwe = service.generateJWE("trans", cek, "A128GCM", 16, 16, "challenge", 1, 0).orElseThrow();

    // A null key must give ApplicationException, not an empty result.
    assertThrows(ApplicationException.class, () -> service.decryptJWE("trans", null, 16, 16, jwe));
    // A CEK from another key agreement fails the GCM tag check, which must also surface as
    // ApplicationException.
    assertThrows(ApplicationException.class, () -> service.decryptJWE("trans", otherCek, 16, 16, jwe));
  }

  @Test
  void generateSdkEncDataJWECarriesTheKeyTextOrGivesEmpty() throws Exception {
    String cek = newContentEncryptionKey();
    List<String> logged = new ArrayList<>();
    // Collects the message text of every record that the service's logger passes on, so the test
    // can look for the plaintext.
    Handler handler = new Handler() {
      @Override
      public void publish(LogRecord record) {
        logged.add(record.getMessage());
      }

      @Override
      public void flush() {
      }

      @Override
      public void close() {
      }
    };
    // The same logger name that LoggerFactory gives the service's class.
    Logger logger = Logger.getLogger(JOSECryptoBusinessServiceImpl.class.getName());
    logger.addHandler(handler);

    String jwe = service.generateSdkEncDataJWE("trans", cek, "A128GCM", 0, 16, "sdk data", 1, 0, "sdk-key-text")
        .orElseThrow();
    // The handler is removed right after the call, so later tests do not add to this list.
    logger.removeHandler(handler);
    assertFalse(logged.stream().anyMatch(message -> message.contains("sdk data")), "plaintext was logged");
    JsonWebEncryption parsed = new JsonWebEncryption();
    parsed.setCompactSerialization(jwe);

    // The epk header carries the given text unchanged, not a parsed key.
    assertEquals("sdk-key-text", parsed.getHeader("epk"));
    assertEquals("sdk data", service.decryptJWE("trans", cek, 0, 16, jwe).orElseThrow());
    // Offset 24 plus length 16 makes 40, past the 32-byte CEK. For this case the method gives an
    // empty Optional rather than throwing.
    assertEquals(Optional.empty(),
        service.generateSdkEncDataJWE("trans", cek, "A128GCM", 24, 16, "sdk data", 1, 0, "sdk-key-text"));
  }
}
