package com.pelvinex.vcas3ds2.crypto.serviceImpl;

import com.pelvinex.vbv.testsuite.common.object.exception.ApplicationException;
import com.pelvinex.vbv.testsuite.common.object.log.Log;
import com.pelvinex.vbv.testsuite.common.object.log.LoggerFactory;
import com.pelvinex.vcas3ds2.common.crypto.dto.GenerateCEKDTO;
import com.pelvinex.vcas3ds2.crypto.constants.CryptoConstants;
import com.pelvinex.vcas3ds2.crypto.jose.serviceImpl.ConcatKeyDerivationFunction;
import com.pelvinex.vcas3ds2.crypto.jose.serviceImpl.EcdhJwkGeneratorService;
import com.pelvinex.vcas3ds2.crypto.propConfig.CryptoProperties;
import com.pelvinex.vcas3ds2.crypto.service.JOSECryptoBusinessService;
import com.pelvinex.vcas3ds2.crypto.util.CryptoUtil;

import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Optional;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.JCEECPrivateKey;
import org.jose4j.base64url.Base64Url;
import org.jose4j.jca.ProviderContext;
import org.jose4j.jwe.ContentEncryptionAlgorithmIdentifiers;
import org.jose4j.jwe.ContentEncryptionKeyDescriptor;
import org.jose4j.jwe.ContentEncryptionKeys;
import org.jose4j.jwe.EcdhKeyAgreementAlgorithm;
import org.jose4j.jwe.JsonWebEncryption;
import org.jose4j.jwe.KeyManagementAlgorithmIdentifiers;
import org.jose4j.jwk.EllipticCurveJsonWebKey;
import org.jose4j.jwk.PublicJsonWebKey;
import org.jose4j.jwx.HeaderParameterNames;
import org.jose4j.jwx.Headers;
import org.jose4j.lang.ByteUtil;
import org.jose4j.lang.JoseException;
import org.jose4j.lang.UncheckedJoseException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 *
 * This is the B-Function service to perform ECDH-ES key generation, content
 * encryption key derivation and JWE encryption and decryption.
 *
 */
@Component("joseCryptoBusinessService")
public class JOSECryptoBusinessServiceImpl implements JOSECryptoBusinessService {
  /**
   * Both fields are written by generateContentEncryptionKey and read by encryptECSDKDataDS. The
   * component is a single Spring bean, so each caller's thread keeps its own values, and
   * encryptECSDKDataDS uses the SDK key that its thread stored last.
   */
  final ThreadLocal<PublicKey> sdkPubKey = new ThreadLocal<>();
  final ThreadLocal<PublicJsonWebKey> sdkEphemeralJwk = new ThreadLocal<>();

  private static final Log logger =
      LoggerFactory.getLogger(JOSECryptoBusinessServiceImpl.class);

  @Autowired
  private final CryptoProperties cryptoProperties;

  @Autowired
  private final ConcatKeyDerivationFunction concatKeyDerivationFunction;

  static {
    // This runs once at class load, so provider names passed to getInstance can resolve to
    // BouncyCastle. A second addProvider of the same provider is ignored.
    Security.addProvider(new BouncyCastleProvider());
  }

  @Autowired
  public JOSECryptoBusinessServiceImpl(CryptoProperties cryptoProperties,
      ConcatKeyDerivationFunction concatKeyDerivationFunction) {
    this.cryptoProperties = cryptoProperties;
    this.concatKeyDerivationFunction = concatKeyDerivationFunction;

  }

  /**
   *
   * This is the B-Function to perform ECDH-ES JWK Generation. This method will
   * generate the EC keypair and return the EphemeralKeyPair for use in message
   * exchange communication between SDK and ACS.
   *
   * @param tranID - transaction ID associated to the transaction
   * @return the generated ephemeral EC JSON Web Key
   */
  @Override
  public Optional<EllipticCurveJsonWebKey> generateEphemeralKey(String tranID)
      throws ApplicationException {
    logger.debug("generateEphemeralKey Method start. tranID=" + tranID);

    EllipticCurveJsonWebKey acsEllipticCurveJsonWebKey = null;

    try {
      acsEllipticCurveJsonWebKey =
          EcdhJwkGeneratorService.generateJwk(cryptoProperties.getCipherProvider(),
              cryptoProperties.getEccKeyPairGeneratorAlgorithm());
      ECPublicKey acsEphemPubKey = acsEllipticCurveJsonWebKey.getECPublicKey();
      Base64Url base64Url = new Base64Url();

      String acsEphemPubKeyBase64UrlEncoded =
          base64Url.base64UrlEncode(acsEphemPubKey.getEncoded());

     logger.debug("generateEphemeralKey for tranID: {} ACS Ephemeral Public Key Base64UrlEncoded:\n" + tranID
          + "\nacsEphemPubKeyBase64UrlEncoded:\n" + acsEphemPubKeyBase64UrlEncoded);

    } catch (Exception e) {
      logger.error("generateEphemeralKey tranID: {} Error while generating EphemeralKeyPair. Error Message: {}", e);
      throw new ApplicationException("Error while generating ephemeral Keypair", e);
    }

    // generateJwk's result is dereferenced above, so a null would already have thrown. A normal
    // return is therefore never empty.
    return Optional.ofNullable(acsEllipticCurveJsonWebKey);
  }

  @Override
  public Optional<String> generateContentEncryptionKey(String transRefNumber, EllipticCurveJsonWebKey ephemeralJWK,
      GenerateCEKDTO generateCEKDTO) throws ApplicationException {

    logger.debug("generateContentEncryptionKey Method start. transRefNumber=" + transRefNumber + "ephemeralJWK="
        + ephemeralJWK + "generateCEKDTO=" + generateCEKDTO);
    String base64acsCEK = null;

    try {
      // ephemeralJWK must carry its private part, as the JWK from generateEphemeralKey does.
      PrivateKey privateKey = ephemeralJWK.getPrivateKey();

      // Decode the SDK ephemeral public key used for Key Agreement Algorithm
      KeyFactory acsKeyFactory = KeyFactory.getInstance(cryptoProperties.getEccKeyPairGeneratorAlgorithm(),
          cryptoProperties.getCipherProvider());
      // The SDK key must be standard Base64, not URL-safe, of an X.509 SubjectPublicKeyInfo. Any
      // decode or parse failure lands in the catch and is rethrown as ApplicationException.
      byte[] sdkKeySpecBytes = Base64.getDecoder().decode(generateCEKDTO.sdkEphemPubKey());
      X509EncodedKeySpec sdkKeySpec = new X509EncodedKeySpec(sdkKeySpecBytes);
      this.sdkPubKey.set(acsKeyFactory.generatePublic(sdkKeySpec));

      // Generate the SharedSecret for Key Agreement Algorithm
      KeyAgreement keyAgreement = getKeyAgreement(cryptoProperties.getCipherProvider());
      // The key is rewrapped as BouncyCastle's JCEECPrivateKey before init. A non-EC key fails the
      // cast, and the catch wraps that failure.
      JCEECPrivateKey ecPrivKey = new JCEECPrivateKey((ECPrivateKey) privateKey);
      keyAgreement.init(ecPrivKey);
      keyAgreement.doPhase(this.sdkPubKey.get(), true);
      byte[] sharedSecret = keyAgreement.generateSecret();

      // Derive the symmetric Content Encryption Key from the shared secret
      this.sdkEphemeralJwk.set(PublicJsonWebKey.Factory.newPublicJwk(this.sdkPubKey.get()));
      String sdkEphemeralJwkJson = this.sdkEphemeralJwk.get().toJson();
      logger.debug("generateContentEncryptionKey:sdkEphemeralJwkJson:" + sdkEphemeralJwkJson);
      Headers headers = new Headers();
      // Of these headers, kdf reads back only "apv". "enc" and "apu" are never set, so kdf
      // receives whatever Headers returns for those absent names.
      headers.setStringHeaderValue("alg", "ECDH-ES");
      headers.setStringHeaderValue("apv", generateCEKDTO.sdkReferenceNumber());
      headers.setStringHeaderValue("epk", sdkEphemeralJwkJson);

      ContentEncryptionKeyDescriptor cekDesc =
          new ContentEncryptionKeyDescriptor(ByteUtil.byteLength(cryptoProperties.getCekLength()), "AES");
      byte[] derivedKey = kdf(cekDesc, headers, sharedSecret);
      String cekAlg = cekDesc.getContentEncryptionKeyAlgorithm();
      Key acsCEK = new SecretKeySpec(derivedKey, cekAlg);

      // Base64 encode the CEK
      base64acsCEK = Base64.getEncoder().encodeToString(acsCEK.getEncoded());

    } catch (Exception e) {
      logger.error("generateContentEncryptionKey End transRefNumber=" + transRefNumber, e);
      throw new ApplicationException("Error generating content encryption key", e);
    }

    logger.debug(
        "generateContentEncryptionKey End transRefNumber=" + transRefNumber);
    // Every failure path throws first, so base64acsCEK is non-null here and Optional.of cannot
    // fail.
    return Optional.of(base64acsCEK);
  }

  public String encryptECSDKDataDS(String inputData, String encryptionHeader) {
    System.out.println("-----------------------------------------------------------");
    System.out.println("decryptSDKData entered");

    String encryptedData = null;
    try {
      Headers headers = new Headers();
      headers.setStringHeaderValue("alg", "ECDH-ES");
      headers.setStringHeaderValue("apv", "VisaDS");
      headers.setJwkHeaderValue("epk", this.sdkEphemeralJwk.get());

      // Derive a Content Encryption Key for use by a content encryption
      // algorithm
      EcdhKeyAgreementAlgorithm ecdhKeyAgreementAlgorithm = new EcdhKeyAgreementAlgorithm();
      ContentEncryptionKeyDescriptor cekDesc =
              new ContentEncryptionKeyDescriptor(ByteUtil.byteLength(CryptoConstants.KEY_LENGTH), "AES");
      // This always derives a 256-bit key, 32 bytes, whatever encryptionHeader is. The branches
      // below slice that key to the length the content algorithm needs.
      ContentEncryptionKeys contentEncryptionKeys = ecdhKeyAgreementAlgorithm.manageForEncrypt(this.sdkPubKey.get(), cekDesc, headers, null,
              new ProviderContext());

      // Create the Encryption Object for the incoming payload
      JsonWebEncryption encryptionJsonWebEncryption = new JsonWebEncryption();
      encryptionJsonWebEncryption.setPlaintext(inputData);
      encryptionJsonWebEncryption.setKeyIdHeaderValue(
              "006dc7e8-639c-11e5-9d70-feff819cecd3");
      // "dir" is used because the CEK is supplied directly. With "dir", the compact serialization
      // carries no encrypted key.
      encryptionJsonWebEncryption.setAlgorithmHeaderValue(KeyManagementAlgorithmIdentifiers.DIRECT);
      encryptionJsonWebEncryption.setEncryptionMethodHeaderParameter(
              encryptionHeader);
      // "epk" is read back from headers after manageForEncrypt, so the value sent is whatever the
      // key agreement left there, not necessarily the value set above.
      encryptionJsonWebEncryption.setHeader("epk", headers.getJwkHeaderValue("epk").toJson());

      // Only these two values install a key. Any other encryptionHeader leaves the JWE without
      // one.
      if (encryptionHeader.equals("A128CBC-HS256")) {
        // A128CBC-HS256 needs a 32-byte key: MAC key followed by encryption key
        Key encryptionKey = new SecretKeySpec(contentEncryptionKeys.getContentEncryptionKey(), 0, 32, "AES");
        encryptionJsonWebEncryption.setKey(encryptionKey);
      } else if (encryptionHeader.equals("A128GCM")) {
        // A128GCM takes just the first 16 of the 32 derived bytes.
        Key encryptionKey = new SecretKeySpec(contentEncryptionKeys.getContentEncryptionKey(), 0, 16, "AES");
        encryptionJsonWebEncryption.setKey(encryptionKey);
      }

      encryptedData = encryptionJsonWebEncryption.getCompactSerialization();
      System.out.println("Encryptyed Device Info:" + encryptedData);

    } catch (JoseException e) {
      // The method declares no checked exception, so a JoseException, such as the missing key of
      // an unhandled encryptionHeader, is rethrown unchecked rather than returned as null.
      throw new UncheckedJoseException("Error while encrypting SDK data", e);
    }
    return encryptedData;
  }


  @Override
  public Optional<String> generateContentEncryptionKeyforDS(String transRefNumber, PrivateKey DSprivKey,
                                                            GenerateCEKDTO generateCEKDTO) throws ApplicationException {

    logger.debug("generateContentEncryptionKey Method start. transRefNumber=" + transRefNumber + "PrivKey="
            + DSprivKey + "generateCEKDTO=" + generateCEKDTO);
    String base64acsCEK = null;

    try {

      // Parse the SDK ephemeral public key (JWK) used for Key Agreement Algorithm
      KeyFactory acsKeyFactory = KeyFactory.getInstance(cryptoProperties.getEccKeyPairGeneratorAlgorithm(),
              cryptoProperties.getCipherProvider());
      // Here sdkEphemPubKey must be JWK JSON, not the Base64 DER that generateContentEncryptionKey
      // expects. A non-EC JWK fails the cast, and the catch wraps that failure in
      // ApplicationException.
      EllipticCurveJsonWebKey sdkKey = (EllipticCurveJsonWebKey) PublicJsonWebKey.Factory.newPublicJwk(generateCEKDTO.sdkEphemPubKey());
      // This local shadows the sdkPubKey field, so the DS variant never changes the state that
      // encryptECSDKDataDS reads.
      PublicKey sdkPubKey = sdkKey.getPublicKey();

      // Generate the SharedSecret for Key Agreement Algorithm
      KeyAgreement keyAgreement = getKeyAgreement(cryptoProperties.getCipherProvider());
      JCEECPrivateKey ecPrivKey = new JCEECPrivateKey((ECPrivateKey) DSprivKey);
      keyAgreement.init(ecPrivKey);
      keyAgreement.doPhase(sdkPubKey, true);
      // This is the raw shared secret Z, the only secret input to kdf.
      byte[] sharedSecret = keyAgreement.generateSecret();

      // Derive the symmetric Content Encryption Key from the shared secret

      PublicJsonWebKey sdkEphemeralJwk = PublicJsonWebKey.Factory.newPublicJwk(generateCEKDTO.sdkEphemPubKey());
      String sdkEphemeralJwkJson = sdkEphemeralJwk.toJson();
      logger.debug("generateContentEncryptionKey:sdkEphemeralJwkJson:" + sdkEphemeralJwkJson);
      Headers headers = new Headers();
      headers.setStringHeaderValue("alg", "ECDH-ES");
      headers.setStringHeaderValue("apv", generateCEKDTO.sdkReferenceNumber());
      headers.setStringHeaderValue("epk", sdkEphemeralJwkJson);

      ContentEncryptionKeyDescriptor cekDesc =
              new ContentEncryptionKeyDescriptor(ByteUtil.byteLength(cryptoProperties.getCekLength()), "AES");
      byte[] derivedKey = kdf(cekDesc, headers, sharedSecret);
      String cekAlg = cekDesc.getContentEncryptionKeyAlgorithm();
      Key acsCEK = new SecretKeySpec(derivedKey, cekAlg);

      // Base64 encode the CEK
      base64acsCEK = Base64.getEncoder().encodeToString(acsCEK.getEncoded());
    } catch (Exception e) {
      logger.error("generateContentEncryptionKey End transRefNumber=" + transRefNumber, e);
      throw new ApplicationException("Error generating content encryption key", e);
    }

    logger.debug(
            "generateContentEncryptionKey End transRefNumber=" + transRefNumber);
    return Optional.of(base64acsCEK);
  }


  /**
   * A null provider falls back to the default provider lookup. A missing algorithm is unchecked
   * and a missing provider is a checked JoseException; callers catch both as Exception.
   */
  private KeyAgreement getKeyAgreement(String provider) throws JoseException {
    String javaAlgorithm = cryptoProperties.getEcdhKeyAgreementAlgorithm();
    try {
      return (provider == null) ? KeyAgreement.getInstance(javaAlgorithm) :
              KeyAgreement.getInstance(javaAlgorithm, provider);
    } catch (NoSuchAlgorithmException e) {
      throw new UncheckedJoseException("No " + javaAlgorithm + " KeyAgreement available.", e);
    } catch (NoSuchProviderException e) {
      throw new JoseException("Cannot get " + javaAlgorithm + " KeyAgreement with provider " + provider, e);
    }
  }

  static final String algorithmIdHeaderName = "enc";

  /**
   * z is the raw ECDH shared secret. The hash algorithm and provider come from configuration.
   */
  private byte[] kdf(ContentEncryptionKeyDescriptor cekDesc, Headers headers, byte[] z) throws Exception {
    MessageDigest messageDigest = getMessageDigest(cryptoProperties.getEcdhHashAlgorithm(), cryptoProperties.getCipherProvider());

    int keydatalen = ByteUtil.bitLength(cekDesc.getContentEncryptionKeyByteLength());
    // algorithmID comes from the "enc" header rather than "alg". The derived key therefore depends
    // on which headers the caller filled in.
    String algorithmID = headers.getStringHeaderValue(algorithmIdHeaderName);
    String partyUInfo = headers.getStringHeaderValue(HeaderParameterNames.AGREEMENT_PARTY_U_INFO);
    String partyVInfo = headers.getStringHeaderValue(HeaderParameterNames.AGREEMENT_PARTY_V_INFO);

    return concatKeyDerivationFunction.kdf(messageDigest, z, keydatalen, algorithmID, partyUInfo, partyVInfo);
  }

  /**
   * Both lookup failures surface as UncheckedJoseException, so the throws Exception clause is
   * never exercised here.
   */
  public MessageDigest getMessageDigest(String alg, String provider) throws Exception {
    try {
      return (provider == null) ? MessageDigest.getInstance(alg) :
              MessageDigest.getInstance(alg, provider);
    } catch (NoSuchAlgorithmException e) {
      throw new UncheckedJoseException("Unable to get MessageDigest instance with " + alg);
    } catch (NoSuchProviderException e) {
      throw new UncheckedJoseException("Unable to get a MessageDigest implementation of algorithm name: " + alg + " using provider " + provider, e);
    }
  }


  /**
   *
   * This is the B-Function to generate JWE object using the passed CEK key. This
   * method will return JWE Compact serialized string which will construct JWE
   * object which has payload of encrypted string with the passed CEK.
   *
   * @param tranReferenceNumber - Transaction reference number
   * @param base64EncodedCEK    - Transient key string which is base64 encoded
   *                            and used as CEK
   * @param encHeader           - Header value for encryption algorithm
   * @param cekKeyOffset        - Offset value from which secret key created
   *                            from passed secret key
   * @param cekKeyLength        - Length value in bytes for creating CEK key
   * @param dataToBeEncrypted   - String which will be encrypted using
   *                            encryption algorithm and CEK as payload
   * @param requestCounter      - Request Counter value used for creating IV
   *                            parameter in JWE
   * @param ivPad               - Pad value used for creating IV parameter in
   *                            JWE
   * @return compactSerializationStr Compact Serialized String value for JWE
   *         object
   */
  @Override
  public Optional<String> generateJWE(String tranReferenceNumber, String base64EncodedCEK, String encHeader,
      int cekKeyOffset, int cekKeyLength, String dataToBeEncrypted, Integer requestCounter, int ivPad)
      throws ApplicationException {
    logger.debug("generateJWE:Method start tranReferenceNumber:" + tranReferenceNumber
        + "encHeader:" + encHeader + "cekKeyOffset:" + cekKeyOffset + "cekKeyLength:" + cekKeyLength
        + "\ndataToBeEncrypted:" + dataToBeEncrypted + "\nrequestCounter:" + requestCounter + "\nivPad:" + ivPad
        );
    String compactSerializationStr = null;
    try {
      byte[] cekBytes = Base64.getDecoder().decode(base64EncodedCEK);
      // Only cekKeyLength bytes starting at cekKeyOffset become the key. For example, a 32-byte
      // CEK with offset 16 and length 16 uses the second half. If offset plus length exceeds the
      // decoded length, an IllegalArgumentException is thrown and wrapped.
      Key contentEncryptionKey = new SecretKeySpec(cekBytes, cekKeyOffset, cekKeyLength, "AES");

      // Set the encryption properties
      ProviderContext providerCtx = new ProviderContext();
      providerCtx.getGeneralProviderContext().setGeneralProvider(cryptoProperties.getCipherProvider());

      JsonWebEncryption encryptionJsonWebEncryption = new JsonWebEncryption();
      encryptionJsonWebEncryption.setProviderContext(providerCtx);
      encryptionJsonWebEncryption.setPlaintext(dataToBeEncrypted);
      // The kid header carries the transaction reference number.
      encryptionJsonWebEncryption.setKeyIdHeaderValue(tranReferenceNumber);
      encryptionJsonWebEncryption.setAlgorithmHeaderValue(KeyManagementAlgorithmIdentifiers.DIRECT);
      encryptionJsonWebEncryption.setEncryptionMethodHeaderParameter(encHeader);

      encryptionJsonWebEncryption.setKey(contentEncryptionKey);

      // If encHeader is A128GCM, set the required IV
      if (encHeader.equals(ContentEncryptionAlgorithmIdentifiers.AES_128_GCM)) {
        encryptionJsonWebEncryption.setIv(CryptoUtil.getAES128GcmIV(requestCounter, ivPad));
      }

      // Create the JWE compactSerialized object
      compactSerializationStr = encryptionJsonWebEncryption.getCompactSerialization();
      logger.debug("generateJWE: JWE Compact Serialized::{} for tranRefernceNumber:"
          + tranReferenceNumber + "compactSerializationStr:" + compactSerializationStr);
    } catch (Exception e) {
      logger.error("generateJWE: JWE Compact Serialized::{} for tranRefernceNumber:" + tranReferenceNumber, e);
      throw new ApplicationException("Error while performing encryption with provided CEK.", e);
    }
    return Optional.ofNullable(compactSerializationStr);
  }

  /**
   *
   * This is the B-Function to decrypt encrypted JWE object using the passed CEK
   * key. This method will return the decrypted payload in String format.
   *
   * @param tranReferenceNumber            - Transaction reference number
   * @param base64EncodedCEK               - CEK key encoded in Base64 String
   * @param cekKeyOffset                   - Key offset for secret key creation
   * @param cekKeyLength                   - Key Length for secret key creation
   * @param encryptedJWECompactSerialized- Encrypted JWE compact serialized
   *                                       String
   * @return decryptedJson decrypted payload string for JWE object
   */
  @Override
  public Optional<String> decryptJWE(String tranReferenceNumber, String base64EncodedCEK, int cekKeyOffset,
      int cekKeyLength, String encryptedJWECompactSerialized) throws ApplicationException {
    String decryptedJson = null;

    logger.debug("decryptJWE: for tranReferenceNumber:" + tranReferenceNumber
        + "cekKeyOffset" + cekKeyOffset + "cekKeyLength:" + cekKeyLength
        + "\nencryptedJWECompactSerialized:" + encryptedJWECompactSerialized);

    try {

      // A null CEK is thrown inside the try, so the catch wraps it a second time. Callers see
      // "Error while decrypting JWE object" with the null-CEK exception as its cause.
      if (base64EncodedCEK != null) {
        byte [] cekBytes = Base64.getDecoder().decode(base64EncodedCEK);
        Key contentEncryptionKey = new SecretKeySpec(cekBytes, cekKeyOffset, cekKeyLength, "AES");

        // Set the decryption properties
        ProviderContext providerCtx = new ProviderContext();
        providerCtx.getGeneralProviderContext().setGeneralProvider(cryptoProperties.getCipherProvider());

        JsonWebEncryption decryptionJsonWebEncryption = new JsonWebEncryption();
        decryptionJsonWebEncryption.setProviderContext(providerCtx);
        // alg and enc are taken from the serialized header. The offset and length must give a key
        // of the size that enc requires.
        decryptionJsonWebEncryption.setCompactSerialization(encryptedJWECompactSerialized);
        decryptionJsonWebEncryption.setKey(contentEncryptionKey);

        decryptedJson = decryptionJsonWebEncryption.getPlaintextString();
      } else
        throw new ApplicationException("base64EncodedCEK is null");

    } catch (Exception e) {
      logger.error("Error in decryptJWE:", e);
      throw new ApplicationException("Error while decrypting JWE object", e);
    }
    logger.debug("decryptJWE: for tranReferenceNumber:" + tranReferenceNumber + "decryptedJson:" + decryptedJson);
    return Optional.ofNullable(decryptedJson);
  }

  @Override
  public Optional<String> generateSdkEncDataJWE(String tranReferenceNumber, String base64EncodedCEK, String encHeader,
                                        int cekKeyOffset, int cekKeyLength, String dataToBeEncrypted, Integer requestCounter, int ivPad, String sdkEphemeralKey) {
    logger.debug("generateJWE:Method start tranReferenceNumber:" + tranReferenceNumber
            + "encHeader:" + encHeader + "cekKeyOffset:" + cekKeyOffset + "cekKeyLength:" + cekKeyLength
            + "\ndataToBeEncrypted:" + dataToBeEncrypted + "\nrequestCounter:" + requestCounter + "\nivPad:" + ivPad
    );
    String compactSerializationStr = null;
    try {
      byte[] cekBytes = Base64.getDecoder().decode(base64EncodedCEK);
      Key contentEncryptionKey = new SecretKeySpec(cekBytes, cekKeyOffset, cekKeyLength, "AES");

      // Set the encryption properties
      ProviderContext providerCtx = new ProviderContext();
      providerCtx.getGeneralProviderContext().setGeneralProvider(cryptoProperties.getCipherProvider());

      JsonWebEncryption encryptionJsonWebEncryption = new JsonWebEncryption();
      encryptionJsonWebEncryption.setProviderContext(providerCtx);
      encryptionJsonWebEncryption.setPlaintext(dataToBeEncrypted);
      encryptionJsonWebEncryption.setKeyIdHeaderValue(tranReferenceNumber);
      encryptionJsonWebEncryption.setAlgorithmHeaderValue(KeyManagementAlgorithmIdentifiers.DIRECT);
      encryptionJsonWebEncryption.setEncryptionMethodHeaderParameter(encHeader);

      encryptionJsonWebEncryption.setKey(contentEncryptionKey);


      // The caller's key text is placed in the protected header unchanged. It is covered by the
      // authentication tag, but it plays no part in deriving the key, because alg is "dir".
      encryptionJsonWebEncryption.setHeader("epk", sdkEphemeralKey);


      // If encHeader is A128GCM, set the required IV
      if (encHeader.equals(ContentEncryptionAlgorithmIdentifiers.AES_128_GCM)) {
        encryptionJsonWebEncryption.setIv(CryptoUtil.getAES128GcmIV(requestCounter, ivPad));
      }

      // Create the JWE compactSerialized object
      compactSerializationStr = encryptionJsonWebEncryption.getCompactSerialization();
      logger.debug("generateJWE: JWE Compact Serialized::{} for tranRefernceNumber:"
              + tranReferenceNumber + "compactSerializationStr:" + compactSerializationStr);
    } catch (Exception e) {
      // Unlike generateJWE, failures here are only logged, and the method returns
      // Optional.empty().
      logger.error("generateJWE: JWE Compact Serialized::{} for tranRefernceNumber:" + tranReferenceNumber, e);
    }
    return Optional.ofNullable(compactSerializationStr);
  }

}
