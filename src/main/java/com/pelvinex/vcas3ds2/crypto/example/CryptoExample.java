/*
 * Boots a Spring context from this class, which scans com.pelvinex.vcas3ds2 and loads
 * crypto.properties, then runs one ACS-to-SDK exchange with the service it finds. Each side makes
 * an ephemeral key pair and derives the CEK from its own private key and the other side's public
 * key. The ACS side encrypts the first program argument into a compact A128GCM JWE, and the SDK
 * side decrypts it with its own CEK. Getting the plaintext back shows that both sides derived the
 * same key.
 */
package com.pelvinex.vcas3ds2.crypto.example;

import com.pelvinex.vcas3ds2.common.crypto.dto.GenerateCEKDTO;
import com.pelvinex.vcas3ds2.crypto.propConfig.CryptoProperties;
import com.pelvinex.vcas3ds2.crypto.service.JOSECryptoBusinessService;

import java.util.Base64;

import org.jose4j.jwe.ContentEncryptionAlgorithmIdentifiers;
import org.jose4j.jwk.EllipticCurveJsonWebKey;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

/**
 * The library's Spring configuration, and an example of a calling program: it derives the CEK on
 * the ACS and the SDK side and sends its first argument from ACS to SDK as a JWE.
 */
@Configuration
@ComponentScan("com.pelvinex.vcas3ds2")
@PropertySource("classpath:crypto.properties")
public class CryptoExample {

  /**
   * A 16-byte (128-bit) AES key for A128GCM. Together with the configured offset, it picks which
   * slice of the derived CEK is used.
   */
  private static final int A128GCM_KEY_LENGTH = 16;

  /**
   * Declared static so that Spring registers this post-processor before it resolves the
   * placeholders of the other beans.
   */
  @Bean
  static PropertySourcesPlaceholderConfigurer propertySourcesPlaceholderConfigurer() {
    return new PropertySourcesPlaceholderConfigurer();
  }

  public static void main(String[] args) throws Exception {
    // The try-with-resources block closes the context, and with it every bean, even if a step
    // throws.
    try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(CryptoExample.class)) {
      JOSECryptoBusinessService service = context.getBean(JOSECryptoBusinessService.class);
      CryptoProperties cryptoProperties = context.getBean(CryptoProperties.class);
      String transactionId = "example-transaction";
      String sdkReferenceNumber = "example-sdk-reference";

      EllipticCurveJsonWebKey acsJwk = service.generateEphemeralKey(transactionId).orElseThrow();
      EllipticCurveJsonWebKey sdkJwk = service.generateEphemeralKey(transactionId).orElseThrow();

      // The ACS side takes the SDK public key as the base64 of its encoded (X.509) form.
      String acsCek = service.generateContentEncryptionKey(transactionId, acsJwk, GenerateCEKDTO.builder()
          .sdkReferenceNumber(sdkReferenceNumber)
          .sdkEphemPubKey(Base64.getEncoder().encodeToString(sdkJwk.getPublicKey().getEncoded()))
          .build()).orElseThrow();
      // The SDK side takes the ACS public key as JWK JSON instead, together with its own private
      // key. The reference number must match the ACS call, or the two CEKs differ.
      String sdkCek = service.generateContentEncryptionKeyforDS(transactionId, sdkJwk.getPrivateKey(), GenerateCEKDTO.builder()
          .sdkReferenceNumber(sdkReferenceNumber)
          .sdkEphemPubKey(acsJwk.toJson())
          .build()).orElseThrow();
      System.out.println("ACS CEK: " + acsCek);
      System.out.println("SDK CEK: " + sdkCek);

      // The same offset and length must be given to generateJWE and decryptJWE, or they use
      // different slices of the key.
      int keyOffset = cryptoProperties.getAcsToSdkA128GCMKeyOffset();
      // This needs at least one argument, because args[0] is read without a check. Request counter
      // 0 and the configured pad make up the IV.
      String jwe = service.generateJWE(transactionId, acsCek, ContentEncryptionAlgorithmIdentifiers.AES_128_GCM,
          keyOffset, A128GCM_KEY_LENGTH, args[0], 0, cryptoProperties.getAcsToSdkA128GCMIVPad()).orElseThrow();
      System.out.println("JWE: " + jwe);
      // Decrypting with the SDK-side CEK only works if it equals the ACS-side CEK.
      System.out.println("Decrypted: " + service.decryptJWE(transactionId, sdkCek, keyOffset, A128GCM_KEY_LENGTH, jwe).orElseThrow());
    }
  }
}
