/*
 * Declares the JOSE operations the service layer offers. These are making an ephemeral EC key for
 * a transaction, deriving a content encryption key through ECDH, and building or opening
 * compact-serialized JWE strings with that key. Every result comes back wrapped in Optional. All
 * methods but one declare ApplicationException.
 */
package com.pelvinex.vcas3ds2.crypto.service;

import com.pelvinex.vbv.testsuite.common.object.exception.ApplicationException;
import com.pelvinex.vcas3ds2.common.crypto.dto.GenerateCEKDTO;

import java.security.PrivateKey;
import java.util.Optional;

import org.jose4j.jwk.EllipticCurveJsonWebKey;

public interface JOSECryptoBusinessService {

    Optional<EllipticCurveJsonWebKey> generateEphemeralKey(String tranID)
            throws ApplicationException;
    /**
     * The CEK arrives as base64 text together with an offset and a length. The caller also passes
     * the IV pad and a request counter, which may be null because it is a boxed Integer.
     */
    Optional<String> generateJWE(String tranReferenceNumber, String base64EncodedCEK, String encHeader, int cekKeyOffset, int cekKeyLength, String dataToBeEncrypted, Integer requestCounter, int ivPad)
            throws ApplicationException;
    Optional<String> decryptJWE(String tranReferenceNumber, String base64EncodedCEK, int cekKeyOffset, int cekKeyLength, String encryptedJWECompactSerialized)
            throws ApplicationException;
    Optional<String> generateContentEncryptionKey(String transRefNumber, EllipticCurveJsonWebKey ephemeralJWK, GenerateCEKDTO generateCEKDTO)
            throws ApplicationException;
    /**
     * This variant of generateContentEncryptionKey takes a plain JCA PrivateKey instead of an
     * ephemeral EC JWK.
     */
    Optional<String> generateContentEncryptionKeyforDS(String transRefNumber, PrivateKey privateKey, GenerateCEKDTO generateCEKDTO)
            throws ApplicationException;
	/**
	 * Unlike the other methods, this one declares no checked exception, and it takes the SDK
	 * ephemeral key for the "epk" header in addition to the generateJWE parameters.
	 */
	Optional<String> generateSdkEncDataJWE(String tranReferenceNumber, String base64EncodedCEK, String encHeader, int cekKeyOffset, int cekKeyLength, String dataToBeEncrypted,
			Integer requestCounter, int ivPad, String sdkEphemeralKey);
}
